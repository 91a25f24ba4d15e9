package com.sy.version1;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One image cut into frames of equal size. Frames are counted left to right, then top to bottom,
 * so a horizontal strip, a vertical strip and a grid all work: frame f sits in column f % columns
 * and row f / columns, where columns is how many frames fit across the image. Every draw puts the
 * frame's top-left corner at (x, y), keeps inside the clip the caller has set and gives the
 * caller's clip back unchanged. A frame number past the image draws nothing.
 */
public class DrawImage {
    public int width;
    public int height;
    private Image img;
    /** Pixels between neighbouring frames, across and down. */
    private int space;
    private int columns;

    public DrawImage(Image img, int frameW, int frameH) {
        this(img, frameW, frameH, 0);
    }

    /**
     * @param space pixels left free between neighbouring frames (0: frames touch, as in the
     *              three-argument form)
     */
    public DrawImage(Image img, int frameW, int frameH, int space) {
        this.img = img;
        width = frameW;
        height = frameH;
        this.space = space;
        columns = (img.getWidth() + space) / (frameW + space);
    }

    /** Draws the whole frame. */
    public void draw(Graphics g, int x, int y, int frame) {
        drawPart(g, x, y, frame, 0, 0, width, height);
    }

    /** Draws the frame cut to at most w x h pixels from its top-left corner. */
    public void draw(Graphics g, int x, int y, int frame, int w, int h) {
        drawPart(g, x, y, frame, 0, 0, w < width ? w : width, h < height ? h : height);
    }

    /**
     * Draws the frame shifted by (offX, offY) inside its own box: the part from offX, offY to the
     * frame's right and bottom edges appears at (x, y), width - offX by height - offY pixels. The
     * HUD bars pass width - fill as offX, so a bar shows fill pixels.
     */
    public void draw222(Graphics g, int x, int y, int frame, int offX, int offY) {
        drawPart(g, x, y, frame, offX, offY, width - offX, height - offY);
    }

    private void drawPart(Graphics g, int x, int y, int frame, int offX, int offY, int w, int h) {
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        int sx = (frame % columns) * (width + space) + offX;
        int sy = (frame / columns) * (height + space) + offY;
        g.clipRect(x, y, w, h);
        g.drawImage(img, x - sx, y - sy, Graphics.TOP | Graphics.LEFT);
        g.setClip(cx, cy, cw, ch);
    }
}
