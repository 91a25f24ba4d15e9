package com.sy.version1;

import javax.microedition.lcdui.Graphics;

public class Infor {
    public Infor(int a0, int a1, String a2, int a3) {
        // TODO(#3)
    }
    public void paint(Graphics a0) {
        // TODO(#3)
    }
    public boolean isCanDelec() {
        // TODO(#3)
        return false;
    }
}
