package com.sy.version1;

import com.sy.main.Agame;
import com.sy.main.Logic;
import com.sy.sprite.Hero;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Base of everything the game shows (acts, the map, screens): holds the statics the whole game
 * shares, a visible flag and the random, resource and number-drawing helpers.
 */
public class Component {
    private static final Random random = new Random();
    public static Hero hero;
    public static Map map;
    /** The global script. */
    public static Script script;
    public static Logic logic;
    public static Agame game;
    public static Agame game_2;
    public static int gameW;
    public static int gameH;
    public static Font font;
    /** Whether this frame draws (and so moves) the acts. */
    public static boolean repaint;
    /** Frames counted by the game loop. */
    public static int loadTimes;
    public static Z1 memoryZ1;
    public static byte heroType;
    public static int modeOfGame;
    private boolean visible = true;

    public Component() {
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /** Runs an actor command of the script (codes &gt;= 0); the base knows none. */
    public void explainCommandOfScript(IScriptAct scriptAct, int code) {
    }

    /** 0..99. */
    public static int getRandom() {
        return getRandom(0, 100);
    }

    /** from..to-1 (to excluded, so it can pick an index); from when the range is empty. */
    public static int getRandom(int from, int to) {
        if (to <= from) {
            return from;
        }
        return from + random.nextInt(to - from);
    }

    /** range[0]..range[1], both included. */
    public static int getRandom(int[] range) {
        return getRandom(range[0], range[1] + 1);
    }

    /** 0..99. */
    public static int getRandomOf100() {
        return getRandom(0, 100);
    }

    /** from..to-1 with a random sign, e.g. an offset of up to 15 either way. */
    public static int getRandomNegative(int from, int to) {
        int v = getRandom(from, to);
        return random.nextInt(2) == 0 ? v : -v;
    }

    /** A PNG from the class path, or null when it is missing or unreadable. */
    public static Image getImage(String path) {
        InputStream in = getResourceAsStream(path);
        if (in == null) {
            return null;
        }
        try {
            return Image.createImage(in);
        } catch (IOException e) {
            return null;
        } finally {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    /** A class-path resource, or null. */
    public static InputStream getResourceAsStream(String path) {
        return Component.class.getResourceAsStream(path);
    }

    /**
     * Draws num left-aligned from (x, y) with the digit glyphs of img, a strip of glyphCount
     * (10) equal cells holding 0..9; digits follow each other without a gap.
     */
    public static void drawNum0(Graphics g, Image img, int num, int x, int y, int glyphCount) {
        String s = String.valueOf(Math.abs(num));
        int w = img.getWidth() / glyphCount;
        int h = img.getHeight();
        for (int i = 0; i < s.length(); i++) {
            g.drawRegion(img, (s.charAt(i) - '0') * w, 0, w, h, 0, x + i * w, y, Graphics.TOP | Graphics.LEFT);
        }
    }
}
