package com.sy.version1;

/** A point (x, y). */
public class Point {
    public int x;
    public int y;

    public Point() {
    }

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setLocation(Point p) {
        setLocation(p.x, p.y);
    }

    public void translate(int dx, int dy) {
        x += dx;
        y += dy;
    }

    /** Horizontal distance to p. */
    public int absX(Point p) {
        return Math.abs(x - p.x);
    }

    /** Vertical distance to p. */
    public int absY(Point p) {
        return Math.abs(y - p.y);
    }

    /** A new point moved by (dx, dy); this one stays. */
    public Point translateToPoint(int dx, int dy) {
        return new Point(x + dx, y + dy);
    }

    public Point clone() {
        return new Point(x, y);
    }
}
