package com.sy.version1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sy.main.Agame;
import com.sy.sprite.Hero;

import game.plane.Harness;
import game.plane.mid;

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

    /**
     * Map rt.z1/9.m, 16-pixel tiles: "######", "#....#", "#..#.#", "#....#", "######". It is
     * loaded the way a door does (script.loadFile(map, package), then the game loop runs -198).
     */
    @Test
    public void roadStopsAtBarriersAndSpritesOfALoadedMap() {
        Harness.start();
        synchronized (mid.abc) {
            if (Component.hero == null) { // as Agame.startGame makes a new game
                Component.memoryZ1 = new Z1("/memory.z1");
                Component.hero = new Hero(Component.heroType);
            }
            Component.script.loadFile("/9.m", "/rt.z1");
        }
        Harness.waitFor(new Harness.Check() {
            public boolean ok() {
                return "rt".equals(Component.map.getMapName());
            }
        }, 5000);
        synchronized (mid.abc) {
            Act walker = new Act();
            walker.setLocation(24, 36); // cell (1, 2)
            Road road = new Road(walker);
            assertEquals(23, road.getValueOfWalkWithMap(3, 30)); // x 47, before the barrier at 48
            assertEquals(8, road.getValueOfWalkWithMap(2, 30)); // x 16, the wall starts at 15
            assertEquals(4, road.getValueOfWalkWithMap(1, 4)); // free: the whole length
            assertEquals(40, road.getValueOfJumpWithMap(3, 40)); // over the barrier onto x 64
            assertEquals(23, road.getValueOfJumpWithMap(3, 30)); // x 54 is barrier: lands short
            Act other = new Act("t"); // body (0,-8,4,8)
            other.isCollideOfBody = true;
            other.setLocation(40, 40); // body x 40..43, y 32..39
            ActList.getAllActs().addElement(other);
            assertEquals(15, road.getValueOfWalkWithMapAndSprite(3, 30));
            assertEquals(23, road.getValueOfWalkWithMap(3, 30)); // the map alone ignores it
            assertEquals(15, road.getValueOfRushWithMapAndSprite(3, 30));
            assertTrue(road.rushAct == other);
            other.setVisible(false);
            assertEquals(23, road.getValueOfRushWithMapAndSprite(3, 30));
            assertTrue(road.rushAct == null);
            ActList.getAllActs().removeElement(other);
        }
    }

    /** allTouch pad at the bottom-left: 24-pixel keys '1'..'9' from y -100, soft keys at x 76. */
    @Test
    public void touchPadPressesKeysOfTheGame() {
        Agame game = Harness.start();
        synchronized (mid.abc) {
            TouchAct pad = new TouchAct(game);
            pad.drawMenu(Image.createImage(240, 320).getGraphics());
            pad.pointerPressed(30, 225); // '2'
            assertEquals(50, Agame.kCode);
            pad.pointerPressed(50, 250); // dragged onto '6'
            assertEquals(54, Agame.kCode);
            assertEquals(5, pad.getPointerPressedEId());
            pad.pointerReleased(50, 250);
            assertEquals(-1, pad.getPointerPressedEId());
            pad.pointerPressed(80, 225); // soft key: Agame reads the id, no key is sent
            assertEquals(9, pad.getPointerPressedEId());
            assertEquals(54, Agame.kCode);
            pad.pointerPressed(200, 100); // off the pad
            assertEquals(-1, pad.getPointerPressedEId());
        }
    }

    @Test
    public void badFilesDoNotLoad() {
        assertFalse(new Act("none").isLoadSucceed());
        assertFalse(new Act("bad").isLoadSucceed()); // t.a cut short
        Act old = new Act("t0"); // version 0: records without touch zones
        assertTrue(old.isLoadSucceed());
        assertEquals(3, old.getBTime());
        assertEquals(-1, old.getPointerPressedId(20, 20, 0));
    }
}
