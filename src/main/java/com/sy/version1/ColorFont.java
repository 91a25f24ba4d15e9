package com.sy.version1;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A block of text with colour tags, wrapped to a width.
 * <p>
 * Text: <code>&lt;N</code> with N a digit 0-9 starts colour N of {@link #COLORS}, <code>&gt;</code>
 * goes back to the plain colour (white). A <code>&lt;</code> not followed by a digit also goes back
 * to the plain colour; the character after it is kept. Tags are not nested and a colour runs on
 * across line ends until its <code>&gt;</code>. <code>'\n'</code> starts a new line; a line that
 * would grow wider than the width given to {@link #setString} goes on at the next line
 * (widths from Component.font).
 * <p>
 * Scrolling: {@link #setScroll} sets the box the text is shown in (w x h at the draw point, the
 * rest is cut off) and whether it may scroll. While the down key is held ({@link #down()} on
 * press, {@link #realKey()} on release) a scrolling text taller than its box moves up by the
 * scroll speed on every draw, and starts again from the top once its end has passed.
 * {@link #update()} puts the text back at its top.
 */
public class ColorFont {
    static final int[] COLORS = { 0xc0c0c0, 0xff0000, 0x00ff00, 0x3399ff, 0xffff00,
            0xff00ff, 0x00ffff, 0xff9900, 0x99ccff, 0xffcc33 };
    private static final int PLAIN = 0xffffff;
    private static boolean isDown;

    private String text;
    private int width;
    /** Characters of each line, and for each character its colour index (-1 plain). */
    private Vector lines = new Vector();
    private Vector colors = new Vector();
    private boolean isScroll;
    private int boxW;
    private int boxH;
    private int scrollSpeed = 1;
    private int scrollY;

    public ColorFont() {
    }

    /** The down key was pressed: scrolling texts move on until {@link #realKey()}. */
    public static void down() {
        isDown = true;
    }

    /** A key was released: scrolling stops. */
    public static void realKey() {
        isDown = false;
    }

    /** Lays the text out for the given width; the same text and width again change nothing. */
    public void setString(String s, int w) {
        if (s.equals(text) && w == width) {
            return;
        }
        text = s;
        width = w;
        lines.removeAllElements();
        colors.removeAllElements();
        Font f = Component.font;
        StringBuffer line = new StringBuffer();
        StringBuffer lineColor = new StringBuffer();
        int color = -1;
        int x = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '<') {
                color = -1;
                if (i + 1 < s.length() && s.charAt(i + 1) >= '0' && s.charAt(i + 1) <= '9') {
                    color = s.charAt(++i) - '0';
                }
                continue;
            }
            if (c == '>') {
                color = -1;
                continue;
            }
            int cw = f.charWidth(c);
            if (c == '\n' || (x + cw > w && x > 0)) {
                addLine(line, lineColor);
                x = 0;
                if (c == '\n') {
                    continue;
                }
            }
            line.append(c);
            lineColor.append((char) (color + 1));
            x += cw;
        }
        if (line.length() > 0) {
            addLine(line, lineColor);
        }
    }

    private void addLine(StringBuffer line, StringBuffer lineColor) {
        lines.addElement(line.toString());
        colors.addElement(lineColor.toString());
        line.setLength(0);
        lineColor.setLength(0);
    }

    /** Draws the text with its top-left corner at (x, y). */
    public void draw(Graphics g, int x, int y) {
        Font f = g.getFont();
        int lineH = f.getHeight();
        int cx = g.getClipX();
        int cy = g.getClipY();
        int cw = g.getClipWidth();
        int ch = g.getClipHeight();
        if (boxH > 0) {
            g.clipRect(x, y, boxW, boxH);
            int textH = lines.size() * lineH;
            if (isScroll && isDown && textH > boxH) {
                scrollY += scrollSpeed;
                if (scrollY > textH - boxH) {
                    scrollY = 0;
                }
            }
        }
        int top = y - scrollY;
        for (int i = 0; i < lines.size(); i++) {
            int ly = top + i * lineH;
            if (boxH > 0 && (ly + lineH <= y || ly >= y + boxH)) {
                continue;
            }
            String line = (String) lines.elementAt(i);
            String lineColor = (String) colors.elementAt(i);
            int lx = x;
            int start = 0;
            // Each run of one colour is drawn as one string.
            for (int j = 1; j <= line.length(); j++) {
                if (j == line.length() || lineColor.charAt(j) != lineColor.charAt(start)) {
                    int color = lineColor.charAt(start) - 1;
                    String run = line.substring(start, j);
                    g.setColor(color < 0 ? PLAIN : COLORS[color]);
                    g.drawString(run, lx, ly, Graphics.TOP | Graphics.LEFT);
                    lx += f.stringWidth(run);
                    start = j;
                }
            }
        }
        g.setClip(cx, cy, cw, ch);
    }

    /** Pixels the text moves per draw while the down key is held. */
    public void setScrollSpeed(int speed) {
        scrollSpeed = speed;
    }

    /** Back to the top of the text. */
    public void update() {
        scrollY = 0;
    }

    /**
     * @param scroll whether the text may scroll
     * @param w      width of the box the text is shown in
     * @param h      height of that box
     */
    public void setScroll(boolean scroll, int w, int h) {
        isScroll = scroll;
        boxW = w;
        boxH = h;
    }
}
