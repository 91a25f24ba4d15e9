package com.sy.version1;

import com.sy.main.Agame;
import com.sy.main.XCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A screen shown over the game (pause panel, buy panel, shop and compose screens, message boxes).
 * Agame keeps the open ones in a stack: all are painted in the order they were added, the top one
 * gets the keys and taps, and Agame.removLastScriptMenu closes it.
 * <p>
 * A screen may hold the script that opened it. Open it with
 * <code>game_2.addScriptScreen(script, screen)</code>, which stops that script while the screen is
 * shown; removLastScriptMenu lets it run again, and when it leaves a screen open (mode 1, or
 * screens left below) it first calls {@link #setScriptPoint()}, which points the script back at
 * the command after the one that opened this screen.
 * <p>
 * Subclasses pass their mode and script to {@link #ComponentUI(int, Script)} (mode 100 is the
 * pause panel: Agame adds no second one while a mode 100 screen is open), and override:
 * <ul>
 * <li>{@link #paint(Graphics)}: call <code>super.paint(g)</code> first to dim the game, then draw
 * the screen;</li>
 * <li>{@link #keyPressed(int)}: the base closes the screen on fire (5, 53) and the soft keys (6,
 * 7);</li>
 * <li>{@link #pointerPressed(int, int)}: the base treats a tap as fire.</li>
 * </ul>
 */
public class ComponentUI extends XCanvas {
    /** See {@link #getMode()}. */
    protected int mode;
    /** The script held stopped while this screen is shown, or null. */
    protected Script scriptOfUI;
    /** Where that script goes on when this screen lets it run: the command after the opening one. */
    protected int pointOfScript;
    /** A strip of Agame.argb, gameW wide, drawn down the screen. */
    private static Image shade;

    public ComponentUI() {
    }

    /**
     * @param mode what kind of screen this is (100: pause)
     * @param s    the script to hold, or null; its current point is where it goes on later
     */
    public ComponentUI(int mode, Script s) {
        this.mode = mode;
        scriptOfUI = s;
        if (s != null) {
            pointOfScript = s.getCurPoint();
        }
    }

    /** Dims the whole screen with Agame.argb (partly transparent black). */
    public void paint(Graphics g) {
        if (shade == null || shade.getWidth() != gameW) {
            int[] argb = new int[gameW * 16];
            for (int i = 0; i < argb.length; i++) {
                argb[i] = Agame.argb;
            }
            shade = Image.createRGBImage(argb, gameW, 16, true);
        }
        g.setClip(0, 0, gameW, gameH);
        for (int y = 0; y < gameH; y += 16) {
            g.drawImage(shade, 0, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    /** Fire and the soft keys close this screen (it is the top one when it gets keys). */
    public void keyPressed(int keyCode) {
        switch (keyCode) {
        case 5:
        case 53:
        case 6:
        case 7:
            game_2.removLastScriptMenu(0);
            break;
        }
    }

    /** A tap counts as the fire key. */
    public void pointerPressed(int x, int y) {
        keyPressed(5);
    }

    public int getMode() {
        return mode;
    }

    public Script getScript() {
        return scriptOfUI;
    }

    /** Points the held script back at the command after the one that opened this screen. */
    public void setScriptPoint() {
        if (scriptOfUI != null) {
            scriptOfUI.setCurPoint(pointOfScript);
        }
    }
}
