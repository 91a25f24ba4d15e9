package com.sy.main;

import com.sy.good.PackData;
import com.sy.menu.Rect;
import com.sy.sprite.Sprite;
import com.sy.version1.ColorFont;
import com.sy.version1.Component;
import com.sy.version1.ComponentUI;
import com.sy.version1.DrawImage;
import com.sy.version1.Map;
import com.sy.version1.Point;
import com.sy.version1.Script;
import com.sy.version1.Sound;
import com.sy.version1.TouchAct;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game's shared statics and the helpers every screen uses (message box, alert, rimmed text).
 * The first XCanvas built (the Agame) also builds the parts the game runs on before its
 * constructor uses them: the map, the act manager (logic), the title menu (befor) and the loading
 * screen (load).
 * <p>
 * Message box: {@link #message(Script, String, boolean)} opens a script screen that shows the text
 * (colour tags as in ColorFont) in a framed box, at the top of the screen when the flag is true,
 * at the bottom otherwise ({@link #message(String)}: in the middle). The script passed in stops
 * until the box is closed with fire, key 5 or the left soft key (or a tap); the down key scrolls a
 * long text.
 * <p>
 * Alert: {@link #alert(String, int)} shows a short line in the given colour above the hero for
 * about two seconds; the act manager draws it over the map.
 */
public class XCanvas extends Component {
    public XCanvas() {
        if (befor == null) {
            map = new Map();
            logic = new Logic();
            befor = new BeforeGame();
            load = new Loading();
            fontH = font.getHeight();
            fontW = font.charWidth('\u56fd');
        }
    }
    public static int state;
    public static PackData goodData;
    public static Sprite attaNpc;
    public static boolean isTeach;
    public static int skillNum;
    public static int fontH = 16;
    public static int fontW = 16;
    public static boolean Touch;
    public static boolean isMotoRolaPhone;
    /** Frames of res/sure.png: 0 confirm, 1 back (swapped when isMotoRolaPhone is set). */
    public static int sure = 0;
    public static int back = 1;
    public static DrawImage menuImg4;
    public static DrawImage goodBk;
    public static Image bamgImg;
    public static Image pointImg;
    public static Point pointPressed = new Point();
    public static Sound sound;
    /** Record stores: saveName + slot for the saves, saveName + "Buy" for the purchases. */
    public static String saveName = "sySave";
    public static int keyNum;
    public static int curkeyNum;
    public static BeforeGame befor;
    public static Loading load;

    static String alertStr;
    static int alertColor;
    static int alertTime;

    public static void message(String text) {
        message(null, text, 0);
    }

    public static void message(String text, boolean isTop) {
        message(null, text, isTop ? 1 : 2);
    }

    public static void message(Script s, String text, boolean isTop) {
        message(s, text, isTop ? 1 : 2);
    }

    private static void message(Script s, String text, int place) {
        game_2.addScriptScreen(s, new MessageBox(s, text, place));
    }

    public static void alert(String text, int color) {
        alertStr = text;
        alertColor = color;
        alertTime = 30;
    }

    /**
     * Draws the current alert above the hero, rising as it fades out, kept on the screen below
     * the status panel.
     */
    static void drawAlertLine(Graphics g) {
        if (alertTime > 0 && hero != null) {
            alertTime--;
            Point p = map.getLocation();
            int w = getStringW(alertStr);
            int x = Math.min(Math.max(p.x + hero.getLocation().x - w / 2, 1), gameW - w - 1);
            int y = p.y + hero.getLocation().y - 50 - (30 - alertTime);
            y = Math.max(y, game_2.herImg.getHeight() + 2);
            drawRimString(g, alertStr, x, y, alertColor, 0, 0);
        }
    }

    /** Draws text with a one-pixel rim of rimColor around it. */
    public static void drawRimString(Graphics g, String text, int x, int y, int color, int rimColor, int anchor) {
        if (text == null) {
            return;
        }
        if (anchor == 0) {
            anchor = Graphics.TOP | Graphics.LEFT;
        }
        g.setColor(rimColor);
        g.drawString(text, x - 1, y, anchor);
        g.drawString(text, x + 1, y, anchor);
        g.drawString(text, x, y - 1, anchor);
        g.drawString(text, x, y + 1, anchor);
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }

    /** True while the touch pad holds the pointer, so a screen below leaves that tap to the pad. */
    public static boolean onPad() {
        TouchAct pad = game_2.touchDirAct;
        return pad != null && pad.isVisible() && pad.getPointerPressedEId() > -1;
    }

    public static int getStringW(String text) {
        return font.stringWidth(text);
    }

    /** Screens that take no pointer release leave it to this. */
    public void pointerReleased(int x, int y) {
    }

    /** The message box: a script screen that holds its script until it is closed. */
    private static class MessageBox extends ComponentUI {
        private ColorFont text = new ColorFont();
        /** 0 middle, 1 top, 2 bottom. */
        private int place;
        private int w = gameW - 20;
        private int h = gameH / 3;

        MessageBox(Script s, String str, int place) {
            super(1, s);
            this.place = place;
            text.setString(str, w - 12);
            text.setScroll(true, w - 12, h - 12 - menuImg4.height);
            text.setScrollSpeed(2);
        }

        public void paint(Graphics g) {
            int y = (gameH - h) / 2;
            if (place == 1) {
                y = 4;
            } else if (place == 2) {
                y = gameH - h - 4;
            }
            g.setClip(0, 0, gameW, gameH);
            Rect.draw_Rect(g, 10, y, w, h, 1);
            text.draw(g, 16, y + 6);
            menuImg4.draw(g, 10 + w - menuImg4.width - 4, y + h - menuImg4.height - 4, sure);
        }

        public void keyPressed(int key) {
            switch (key) {
            case 5:
            case 53:
            case 6:
                game_2.removLastScriptMenu(0);
                break;
            case 2:
            case 56:
                ColorFont.down();
                break;
            }
        }

        public void pointerPressed(int x, int y) {
            game_2.removLastScriptMenu(0);
        }
    }
}
