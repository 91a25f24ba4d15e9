package com.sy.version1;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DrawImage {
    public int width;
    public int height;
    public DrawImage(Image a0, int a1, int a2) {
        // TODO(#3)
    }
    public DrawImage(Image a0, int a1, int a2, int a3) {
        // TODO(#3)
    }
    public void draw(Graphics a0, int a1, int a2, int a3) {
        // TODO(#3)
    }
    public void draw(Graphics a0, int a1, int a2, int a3, int a4, int a5) {
        // TODO(#3)
    }
    public void draw222(Graphics a0, int a1, int a2, int a3, int a4, int a5) {
        // TODO(#3)
    }
}
