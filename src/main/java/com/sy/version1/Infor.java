package com.sy.version1;

import javax.microedition.lcdui.Graphics;

/**
 * A short text floating over a spot of the map: it rises one pixel per paint and expires after a
 * given number of paints. The spot is given as it is on screen when the text is made (e.g.
 * Act.getLocationOnMap, the act's point plus the map offset); the text then stays with that spot
 * of the map when the map scrolls.
 */
public class Infor {
    private int mapX;
    private int mapY;
    private String text;
    private int ticks;
    private int rise;

    /**
     * @param x     screen x of the spot (centre of the text)
     * @param y     screen y of the spot (bottom of the text)
     * @param text  the text
     * @param ticks how many paints it stays
     */
    public Infor(int x, int y, String text, int ticks) {
        Point offset = Component.map.getLocation();
        mapX = x - offset.x;
        mapY = y - offset.y;
        this.text = text;
        this.ticks = ticks;
    }

    public void paint(Graphics g) {
        Point offset = Component.map.getLocation();
        int x = mapX + offset.x;
        int y = mapY + offset.y - rise;
        g.setFont(Component.font);
        int anchor = Graphics.HCENTER | Graphics.BOTTOM;
        g.setColor(0);
        g.drawString(text, x + 1, y + 1, anchor);
        g.setColor(0xffff00);
        g.drawString(text, x, y, anchor);
        rise++;
        ticks--;
    }

    /** Whether it has expired and may be removed. */
    public boolean isCanDelec() {
        return ticks <= 0;
    }
}
