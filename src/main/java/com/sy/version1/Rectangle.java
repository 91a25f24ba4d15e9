package com.sy.version1;

import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Graphics;

/** A rectangle; (x, y) is its top left corner, right and bottom edges excluded. */
public class Rectangle {
    public int x;
    public int y;
    public int width;
    public int height;

    public Rectangle() {
    }

    public Rectangle(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Rectangle clone() {
        return new Rectangle(x, y, width, height);
    }

    public void translate(Point p) {
        x += p.x;
        y += p.y;
    }

    public boolean intersects(Rectangle r) {
        return x < r.x + r.width && r.x < x + width && y < r.y + r.height && r.y < y + height;
    }

    /** Whether the point (px, py) lies inside. */
    public boolean intersects(int px, int py) {
        return px >= x && px < x + width && py >= y && py < y + height;
    }

    public boolean contains(Point p) {
        return intersects(p.x, p.y);
    }

    public void setLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Debug box: the outline moved by (dx, dy) in colour, with its label at the top left. */
    public void paint(Graphics g, int dx, int dy, int color, String label) {
        g.setColor(color);
        g.drawRect(x + dx, y + dy, width, height);
        g.drawString(label, x + dx, y + dy, Graphics.TOP | Graphics.LEFT);
    }

    public void paint(Graphics g, Point offset, int color, String label) {
        paint(g, offset.x, offset.y, color, label);
    }

    /** Four shorts: x, y, width, height. */
    public void read(DataInputStream in) throws IOException {
        x = in.readShort();
        y = in.readShort();
        width = in.readShort();
        height = in.readShort();
    }
}
