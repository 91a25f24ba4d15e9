package com.sy.good;

import javax.microedition.lcdui.Graphics;

public class UIList {
    public int getSelectedIndex() {
        // TODO(#6)
        return 0;
    }
    public void keyPressed(int a0) {
        // TODO(#6)
    }
    public void paint(Graphics a0) {
        // TODO(#6)
    }
}
