package com.sy.version1;

import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;

public class ActD {
    public Rectangle bodyRect;
    public Rectangle atkRect;
    public boolean isAttack;
    public int[] PngID;
    public int[] rectID;
    public int[] observer;
    public int[] rectStartX;
    public int[] rectStartY;
    public ActD(int a0) {
        // TODO(#3)
    }
    public ActD getActDLR(Rectangle[][] a0) {
        // TODO(#3)
        return null;
    }
    public ActD getAngle(int a0, Rectangle[][] a1) {
        // TODO(#3)
        return null;
    }
    public int getBodyH() {
        // TODO(#3)
        return 0;
    }
    public int getBodyW() {
        // TODO(#3)
        return 0;
    }
    public Point getLocationOfE(int a0) {
        // TODO(#3)
        return null;
    }
    public void read(DataInputStream a0, int a1) {
        // TODO(#3)
    }
    public void paint(Graphics a0, int a1, int a2, int a3) {
        // TODO(#3)
    }
    public int getTouchIndexOfE(int a0, int a1, Rectangle[][] a2) {
        // TODO(#3)
        return 0;
    }
    public int getTouchIndex(int a0, int a1) {
        // TODO(#3)
        return 0;
    }
}
