package com.sy.version1;

import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;

public class Rectangle {
    public int x;
    public int y;
    public int width;
    public int height;
    public Rectangle() {
        // TODO(#3)
    }
    public Rectangle(int a0, int a1, int a2, int a3) {
        // TODO(#3)
    }
    public Rectangle clone() {
        // TODO(#3)
        return null;
    }
    public void translate(Point a0) {
        // TODO(#3)
    }
    public boolean intersects(Rectangle a0) {
        // TODO(#3)
        return false;
    }
    public boolean intersects(int a0, int a1) {
        // TODO(#3)
        return false;
    }
    public boolean contains(Point a0) {
        // TODO(#3)
        return false;
    }
    public void setLocation(int a0, int a1) {
        // TODO(#3)
    }
    public void setSize(int a0, int a1) {
        // TODO(#3)
    }
    public void paint(Graphics a0, int a1, int a2, int a3, String a4) {
        // TODO(#3)
    }
    public void paint(Graphics a0, Point a1, int a2, String a3) {
        // TODO(#3)
    }
    public void read(DataInputStream a0) {
        // TODO(#3)
    }
}
