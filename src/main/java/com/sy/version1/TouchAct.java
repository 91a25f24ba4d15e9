package com.sy.version1;

import com.sy.main.Agame;
import com.sy.main.XCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * The on-screen pad for touch screens, drawn from D frame 0 of the act "allTouch" with its
 * anchor at the bottom-left corner of the screen. Parts 0..8 are a phone keypad: pressing part e
 * presses key '1' + e (49..57) in the game and releasing lets it go, so 2/4/6/8 walk, 5 fires
 * and 1/3/7/9 use the skills. Parts 9 and 10 are the soft keys, which Agame reads itself through
 * getPointerPressedEId(). The pad stays on over the menus and screens (its keys work there too):
 * in play drawGame draws it under the open screens, in every other state paint draws it on top.
 */
public class TouchAct extends Act {
    private Agame game;
    /** The part held down, -1 when none. */
    private int pressedE = -1;

    public TouchAct(Agame game) {
        super("allTouch");
        this.game = game;
    }

    public void drawMenu(Graphics g) {
        draw(g, 0, gameH);
        if (pressedE > -1) {
            Point p = getLocationOfE(0, pressedE);
            g.fillRect(p.x + 2, p.y + 2, 4, 4);
        }
    }

    /** Agame calls this last in its paint while the pad is shown. */
    public void paint(Graphics g) {
        if (XCanvas.state != 2)
            drawMenu(g);
    }

    /** Also called while the pointer is dragged: moving onto another part swaps the key held. */
    public void pointerPressed(int x, int y) {
        int e = getPointerPressedEId(x, y, 0);
        if (e == pressedE)
            return;
        pointerReleased(x, y);
        pressedE = e;
        if (e > -1 && e < 9)
            game.keyPressed(49 + e);
    }

    public void pointerReleased(int x, int y) {
        if (pressedE > -1 && pressedE < 9)
            game.keyReleased(49 + pressedE);
        pressedE = -1;
    }

    public int getPointerPressedEId() {
        return pressedE;
    }
}
