package com.sy.menu;

import com.sy.version1.Act;
import com.sy.version1.Z1;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Framed boxes of the menus and the menu cursors. From main.z1: rect0.png to rect3.png are the
 * top-left corners of the box types 0 to 3 (the other corners are the same image turned),
 * rect4.png is the frame of one goods slot; hand.a is the pointing hand. markAct (Agame) marks
 * the chosen thing.
 */
public class Rect {
    public static Image[] rectImg;
    public static Act handAct;
    public static Act markAct;
    /** Fill and line colours of the box types 0 to 3. */
    private static final int[] FILL = { 0x000000, 0x27241b, 0x1c1914, 0x3c3a3a };
    private static final int[] LINE = { 0x858282, 0xc3a060, 0xe0c080, 0xc3c1c1 };

    public static void init_Rect(Z1 z1) {
        rectImg = new Image[5];
        for (int i = 0; i < rectImg.length; i++) {
            rectImg[i] = z1.getImage("/rect" + i + ".png");
        }
        handAct = new Act("hand", z1);
    }

    public static void draw_Rect(Graphics g, int x, int y, int w, int h, int type) {
        g.setColor(FILL[type]);
        g.fillRect(x, y, w, h);
        g.setColor(LINE[type]);
        g.drawRect(x, y, w - 1, h - 1);
        g.drawRect(x + 2, y + 2, w - 5, h - 5);
        Image c = rectImg[type];
        int cw = c.getWidth();
        int ch = c.getHeight();
        Act.drawRegion(g, c, 0, 0, cw, ch, 0, x, y);
        Act.drawRegion(g, c, 0, 0, cw, ch, 2, x + w - cw, y);
        Act.drawRegion(g, c, 0, 0, cw, ch, 1, x, y + h - ch);
        Act.drawRegion(g, c, 0, 0, cw, ch, 3, x + w - cw, y + h - ch);
    }
}
