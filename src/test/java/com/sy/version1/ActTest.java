package com.sy.version1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import game.plane.Harness;

/**
 * Act files (src/test/resources/res/t.a: one clip D0 held 2 ticks, D1 held 1; an 8x8 red part
 * at (0,-8); body (0,-8,4,8); D1 attacks) played through Act as the game draws them.
 */
public class ActTest {

    @BeforeClass
    public static void boot() {
        Harness.boot();
        if (Component.map == null)
            Component.map = new Map();
    }

    private static int pixel(Image img, int x, int y) {
        int[] rgb = new int[1];
        img.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xffffff;
    }

    @Test
    public void playsFramesWithTicksLoopsMirrorAndFacing() {
        Act act = new Act("t");
        assertTrue(act.isLoadSucceed());
        assertEquals(3, act.getBTime());
        Image img = Image.createImage(64, 64);
        Graphics g = img.getGraphics();
        int[] d = new int[7];
        boolean[] last = new boolean[7];
        for (int i = 0; i < d.length; i++) {
            act.draw(g, 20, 40);
            d[i] = act.getDIndex();
            last[i] = act.isCFinish();
        }
        // the first frame gets one extra tick; after the last frame the clip starts over
        assertArrayEquals(new int[] { 0, 0, 0, 1, 0, 0, 1 }, d);
        assertTrue(last[3] && last[6] && !last[4]);
        assertEquals(0xff0000, pixel(img, 21, 35));
        assertEquals(0xffffff, pixel(img, 17, 35));
        assertEquals(6, act.getAttackRect().width); // D1 attacks

        img = Image.createImage(64, 64);
        act.setMirror(true);
        act.draw(g = img.getGraphics(), 20, 40);
        assertEquals(0xff0000, pixel(img, 17, 35));
        assertEquals(0xffffff, pixel(img, 21, 35));
        assertEquals(-4, act.getBody().x);

        act.setMirror(false);
        act.setActTurn(1); // facing 1 = half turn
        img = Image.createImage(64, 64);
        act.draw(img.getGraphics(), 20, 40);
        assertEquals(0xff0000, pixel(img, 17, 45));
        Rectangle b = act.getBody();
        assertArrayEquals(new int[] { -4, 0, 4, 8 }, new int[] { b.x, b.y, b.width, b.height });
        act.setActTurn(3); // facing 3 = quarter turn clockwise
        act.draw(g, 20, 40);
        b = act.getBody();
        assertArrayEquals(new int[] { 0, 0, 8, 4 }, new int[] { b.x, b.y, b.width, b.height });
    }

    /** A loop from a negative frame, frame and body queries, then another file on the same Act. */
    @Test
    public void loopsQueriesAndReload() {
        Act act = new Act("t");
        assertEquals(0, act.getCValue()); // no frame has advanced yet: frame 0
        act.setLoopFrames(new int[] { -1, 1, 3 }); // a negative first frame loops from frame 0
        Image img = Image.createImage(64, 64);
        int[] d = new int[8];
        for (int i = 0; i < d.length; i++) {
            act.draw(img.getGraphics(), 20, 40);
            d[i] = act.getDIndex();
        }
        assertArrayEquals(new int[] { 0, 0, 0, 1, 0, 0, 1, 0 }, d);
        act.setLocation(5, 7);
        assertEquals(5, act.getBody(0).x);
        assertEquals(5, act.getBody(0).x); // the frame's own body stays where it is
        act.initAct("door");
        assertEquals(new Act("door").getBody().width, act.getBody().width);
    }

    @Test
    public void badFilesDoNotLoad() {
        assertFalse(new Act("none").isLoadSucceed());
        assertFalse(new Act("bad").isLoadSucceed()); // t.a cut short
    }
}
