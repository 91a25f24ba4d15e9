package com.sy.version1;

public class Point {
    public int x;
    public int y;
    public Point() {
        // TODO(#3)
    }
    public Point(int a0, int a1) {
        // TODO(#3)
    }
    public void setLocation(int a0, int a1) {
        // TODO(#3)
    }
    public void setLocation(Point a0) {
        // TODO(#3)
    }
    public void translate(int a0, int a1) {
        // TODO(#3)
    }
    public int absX(Point a0) {
        // TODO(#3)
        return 0;
    }
    public int absY(Point a0) {
        // TODO(#3)
        return 0;
    }
    public Point translateToPoint(int a0, int a1) {
        // TODO(#3)
        return null;
    }
    public Point clone() {
        // TODO(#3)
        return null;
    }
}
