package com.sy.main;

import javax.microedition.lcdui.Graphics;

public class Loading {
    public void paint(Graphics a0) {
        // TODO(#4)
    }
}
