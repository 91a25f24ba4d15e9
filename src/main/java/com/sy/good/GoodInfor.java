package com.sy.good;

import com.sy.menu.GameMenu;
import javax.microedition.lcdui.Graphics;

public class GoodInfor {
    public GoodInfor(int a0, int a1, GameMenu a2) {
        // TODO(#6)
    }
    public void paint(Graphics a0) {
        // TODO(#6)
    }
    public void keyPressed(int a0) {
        // TODO(#6)
    }
}
