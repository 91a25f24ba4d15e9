package com.sy.version1;

import java.io.DataInputStream;
import java.io.IOException;
import javax.microedition.lcdui.Graphics;

/**
 * One drawn frame ("D") of an Act: image parts ("E") laid out around the Act's anchor point, a
 * body box, an attack box and touch zones. All positions are relative to the anchor (the point
 * the Act is drawn at; for sprites the middle of the feet).
 * <p>
 * Record read by {@link #read(DataInputStream, int)}, after the short id that Act.ActData reads
 * and hands to the constructor (big-endian, as DataInputStream reads it):
 * <pre>
 * short parts;  per part E: byte PngID (image index), short rectID (region index in that
 *               image's rectangle list), byte observer (drawRegion transform 0..7),
 *               short rectStartX, short rectStartY (top-left of the drawn part)
 * Rectangle bodyRect;  byte isAttack (1 = the frame attacks);  Rectangle atkRect
 * short touch zones, then that many Rectangles
 * </pre>
 * A Rectangle is four shorts x, y, width, height. Every act file of the game is version 1.
 */
public class ActD {
    public Rectangle bodyRect;
    public Rectangle atkRect;
    public boolean isAttack;
    public int[] PngID;
    public int[] rectID;
    public int[] observer;
    public int[] rectStartX;
    public int[] rectStartY;

    /** drawRegion transforms in the order (mirrored * 4 + quarter turns clockwise). */
    private static final int[] TRANS = { 0, 5, 3, 6, 2, 7, 1, 4 };

    private int id;
    private Rectangle[] touchRect = new Rectangle[0];
    /** turned[a]: this frame turned a quarter turns clockwise, built on first use. */
    private ActD[] turned = new ActD[4];
    private ActD mirrored;

    public ActD(int id) {
        this.id = id;
    }

    /** The frame mirrored left-right about the anchor (built once, then kept). */
    public ActD getActDLR(Rectangle[][] rects) {
        if (mirrored == null) {
            ActD d = copy();
            for (int i = 0; i < PngID.length; i++) {
                Rectangle r = rects[PngID[i]][rectID[i]];
                int t = turns(observer[i]);
                d.rectStartX[i] = -(rectStartX[i] + (t % 2 == 0 ? r.width : r.height));
                d.observer[i] = TRANS[(isMirrored(observer[i]) ? 0 : 4) + (4 - t) % 4];
            }
            d.bodyRect = mirror(bodyRect);
            d.atkRect = mirror(atkRect);
            for (int i = 0; i < touchRect.length; i++)
                d.touchRect[i] = mirror(touchRect[i]);
            mirrored = d;
        }
        return mirrored;
    }

    /**
     * The frame for a facing: angle 0 is the frame itself, 1, 2 and 3 turn it 90, 180 and 270
     * degrees clockwise about the anchor (parts, boxes and touch zones).
     */
    public ActD getAngle(int angle, Rectangle[][] rects) {
        if (angle == 0)
            return this;
        if (turned[angle] == null)
            turned[angle] = getAngle(angle - 1, rects).turn(rects);
        return turned[angle];
    }

    public int getBodyH() {
        return bodyRect.height;
    }

    public int getBodyW() {
        return bodyRect.width;
    }

    /** The top-left of part e, relative to the anchor (a new Point). */
    public Point getLocationOfE(int e) {
        return new Point(rectStartX[e], rectStartY[e]);
    }

    public void read(DataInputStream in, int version) throws IOException {
        int n = in.readShort();
        PngID = new int[n];
        rectID = new int[n];
        observer = new int[n];
        rectStartX = new int[n];
        rectStartY = new int[n];
        for (int i = 0; i < n; i++) {
            PngID[i] = in.readByte();
            rectID[i] = in.readShort();
            observer[i] = in.readByte();
            rectStartX[i] = in.readShort();
            rectStartY[i] = in.readShort();
        }
        bodyRect = new Rectangle();
        bodyRect.read(in);
        isAttack = in.readByte() == 1;
        atkRect = new Rectangle();
        atkRect.read(in);
        touchRect = new Rectangle[in.readShort()];
        for (int i = 0; i < touchRect.length; i++) {
            touchRect[i] = new Rectangle();
            touchRect[i].read(in);
        }
    }

    /** Debug boxes at anchor (x, y): type 0 body, 1 attack (when the frame attacks), 2 touch zones. */
    public void paint(Graphics g, int x, int y, int type) {
        switch (type) {
        case 0:
            bodyRect.paint(g, x, y, 0x0000ff, "" + id);
            break;
        case 1:
            if (isAttack)
                atkRect.paint(g, x, y, 0xff0000, "" + id);
            break;
        case 2:
            for (int i = 0; i < touchRect.length; i++)
                touchRect[i].paint(g, x, y, 0x00ff00, "" + i);
            break;
        }
    }

    /**
     * The part drawn at (x, y) relative to the anchor; the lowest index wins where parts
     * overlap; -1 when none.
     */
    public int getTouchIndexOfE(int x, int y, Rectangle[][] rects) {
        for (int i = 0; i < PngID.length; i++) {
            Rectangle r = rects[PngID[i]][rectID[i]];
            boolean side = turns(observer[i]) % 2 == 1;
            if (inside(x, y, rectStartX[i], rectStartY[i], side ? r.height : r.width,
                    side ? r.width : r.height))
                return i;
        }
        return -1;
    }

    /** The touch zone holding (x, y) relative to the anchor; -1 when none. */
    public int getTouchIndex(int x, int y) {
        for (int i = 0; i < touchRect.length; i++) {
            Rectangle r = touchRect[i];
            if (inside(x, y, r.x, r.y, r.width, r.height))
                return i;
        }
        return -1;
    }

    private static boolean inside(int x, int y, int rx, int ry, int w, int h) {
        return x >= rx && y >= ry && x < rx + w && y < ry + h;
    }

    private static int turns(int transform) {
        return index(transform) % 4;
    }

    private static boolean isMirrored(int transform) {
        return index(transform) > 3;
    }

    private static int index(int transform) {
        for (int i = 0; i < TRANS.length; i++)
            if (TRANS[i] == transform)
                return i;
        return 0;
    }

    private static Rectangle mirror(Rectangle r) {
        return new Rectangle(-(r.x + r.width), r.y, r.width, r.height);
    }

    /** A quarter turn clockwise: (x, y) goes to (-y, x). */
    private static Rectangle turn(Rectangle r) {
        return new Rectangle(-(r.y + r.height), r.x, r.height, r.width);
    }

    private ActD turn(Rectangle[][] rects) {
        ActD d = copy();
        for (int i = 0; i < PngID.length; i++) {
            Rectangle r = rects[PngID[i]][rectID[i]];
            int t = turns(observer[i]);
            d.rectStartX[i] = -(rectStartY[i] + (t % 2 == 0 ? r.height : r.width));
            d.rectStartY[i] = rectStartX[i];
            d.observer[i] = TRANS[(isMirrored(observer[i]) ? 4 : 0) + (t + 1) % 4];
        }
        d.bodyRect = turn(bodyRect);
        d.atkRect = turn(atkRect);
        for (int i = 0; i < touchRect.length; i++)
            d.touchRect[i] = turn(touchRect[i]);
        return d;
    }

    private ActD copy() {
        ActD d = new ActD(id);
        d.isAttack = isAttack;
        d.PngID = PngID;
        d.rectID = rectID;
        d.observer = new int[observer.length];
        d.rectStartX = new int[rectStartX.length];
        d.rectStartY = new int[rectStartY.length];
        System.arraycopy(rectStartX, 0, d.rectStartX, 0, rectStartX.length);
        System.arraycopy(rectStartY, 0, d.rectStartY, 0, rectStartY.length);
        d.touchRect = new Rectangle[touchRect.length];
        return d;
    }
}
