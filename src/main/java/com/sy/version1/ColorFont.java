package com.sy.version1;

import javax.microedition.lcdui.Graphics;

public class ColorFont {
    public ColorFont() {
        // TODO(#3)
    }
    public static void down() {
        // TODO(#3)
    }
    public static void realKey() {
        // TODO(#3)
    }
    public void setString(String a0, int a1) {
        // TODO(#3)
    }
    public void draw(Graphics a0, int a1, int a2) {
        // TODO(#3)
    }
    public void setScrollSpeed(int a0) {
        // TODO(#3)
    }
    public void update() {
        // TODO(#3)
    }
    public void setScroll(boolean a0, int a1, int a2) {
        // TODO(#3)
    }
}
