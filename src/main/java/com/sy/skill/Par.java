package com.sy.skill;

import com.sy.sprite.Sprite;
import com.sy.version1.Act;
import com.sy.version1.Z1;
import javax.microedition.lcdui.Graphics;

public class Par extends Act {
    public int parPlace;
    public Par(int[] a0, Sprite a1, boolean a2) {
        // TODO(#5)
    }
    public static void initPar_Xls(Z1 a0) {
        // TODO(#5)
    }
    public void initData() {
        // TODO(#5)
    }
    public int getValue() {
        // TODO(#5)
        return 0;
    }
    public void paint(Graphics a0, int a1, int a2) {
        // TODO(#5)
    }
    public void run() {
        // TODO(#5)
    }
}
