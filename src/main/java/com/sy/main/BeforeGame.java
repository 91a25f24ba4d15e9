package com.sy.main;

import com.sy.good.UIList;
import com.sy.menu.Rect;
import com.sy.version1.Component;
import com.sy.version1.Map;
import com.sy.version1.Sound;
import game.plane.mid;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * The title menu (state -1): new game, continue, music on or off, exit. New game and continue
 * go on to the three save slots (record stores XCanvas.saveName + 0..2); new game clears the slot
 * it is given and, once the other heroes are bought (isBugHero, kept in the Buy store), lets the
 * player choose hero 1 to 3. Continue on an empty slot only says so. Up and down choose, fire,
 * key 5 or the left soft key takes the item, the right soft key goes back.
 */
public class BeforeGame {
    /** The bought-hero flag: heroes 2 and 3 may be chosen for a new game. */
    public boolean isBugHero;
    /** The save slot of the game being played. */
    public int saveIndex;
    private static final int SLOTS = 3;
    private static final String[] MAIN = { "新游戏", "继续游戏", "音乐", "退出游戏" };
    /** 0 the main list, 1 slots for a new game, 2 slots to continue, 3 the heroes. */
    private int mode;
    private int index;
    private String[] slotText = new String[SLOTS];

    public void init() {
        XCanvas.state = -1;
        mode = 0;
        index = 0;
        if (XCanvas.sound == null) {
            XCanvas.sound = new Sound("/res/1.mid");
            XCanvas.sound.start();
        }
    }

    private int itemCount() {
        switch (mode) {
        case 0:
            return MAIN.length;
        default:
            return SLOTS;
        }
    }

    private String item(int i) {
        switch (mode) {
        case 0:
            if (i == 2) {
                return XCanvas.sound.isOpen ? "音乐:开" : "音乐:关";
            }
            return MAIN[i];
        case 3:
            return "英雄" + (i + 1);
        default:
            return slotText[i];
        }
    }

    /** Turns the music off when it plays, on when it does not. */
    public static void switchMusic() {
        if (XCanvas.sound.isOpen) {
            XCanvas.sound.stop();
        } else {
            XCanvas.sound.start();
        }
    }

    public void keyPressed(int key) {
        index = UIList.move(index, key, itemCount());
        switch (key) {
        case 5:
        case 53:
        case 6:
            choose();
            break;
        case 7:
            index = 0;
            mode = 0;
            break;
        }
    }

    private void choose() {
        switch (mode) {
        case 0:
            switch (index) {
            case 0:
            case 1:
                readSlots();
                mode = index + 1;
                index = 0;
                break;
            case 2:
                switchMusic();
                break;
            default:
                mid.app.destroyApp(true);
                mid.app.notifyDestroyed();
                break;
            }
            break;
        case 1:
            saveIndex = index;
            if (isBugHero) {
                mode = 3;
                index = 0;
            } else {
                newGame(1);
            }
            break;
        case 2:
            if (Component.game_2.isHaveRecord(index)) {
                saveIndex = index;
                start();
            } else {
                XCanvas.message("这个存档是空的");
            }
            break;
        default:
            newGame(index + 1);
            break;
        }
    }

    /** A new game with the given hero, over whatever slot saveIndex held. */
    private void newGame(int type) {
        Component.heroType = (byte) type;
        try {
            RecordStore.deleteRecordStore(XCanvas.saveName + saveIndex);
        } catch (Exception e) {
        }
        start();
    }

    /** Starts the game of slot saveIndex on a fresh map: a new one, or the saved one. */
    private void start() {
        Component.map = new Map();
        Component.game_2.startGame(saveIndex);
    }

    /** Slot lines: the level of the saved hero (the save starts with "heroType,level"). */
    private void readSlots() {
        for (int i = 0; i < SLOTS; i++) {
            slotText[i] = "存档" + (i + 1) + ":空";
            if (Component.game_2.isHaveRecord(i)) {
                try {
                    RecordStore rs = RecordStore.openRecordStore(XCanvas.saveName + i, false);
                    byte[] b = rs.getRecord(1);
                    rs.closeRecordStore();
                    String head = new DataInputStream(new ByteArrayInputStream(b)).readUTF();
                    slotText[i] = "存档" + (i + 1) + ":等级" + head.substring(head.indexOf(',') + 1);
                } catch (Exception e) {
                }
            }
        }
    }

    /** A tap on an item takes it; on the back mark (bottom right, in the lists) it goes back. */
    public void pointerPressed(int x, int y) {
        int i = (y - top()) / 26;
        if (mode > 0 && x >= Component.gameW - XCanvas.menuImg4.width - 2
                && y >= Component.gameH - XCanvas.menuImg4.height - 2) {
            keyPressed(7);
        } else if (y >= top() && i < itemCount()) {
            index = i;
            choose();
        }
    }

    public void pointerReleased(int x, int y) {
    }

    private int top() {
        return Component.gameH / 2 - 20;
    }

    public void paint(Graphics g) {
        int w = Component.gameW;
        int h = Component.gameH;
        g.setClip(0, 0, w, h);
        g.setColor(0x1c1914);
        g.fillRect(0, 0, w, h);
        int n = itemCount();
        Rect.draw_Rect(g, w / 2 - 70, top() - 10, 140, n * 26 + 14, 2);
        for (int i = 0; i < n; i++) {
            int color = i == index ? 0xffff00 : 0xffffff;
            XCanvas.drawRimString(g, item(i), w / 2, top() + i * 26, color, 0, Graphics.TOP | Graphics.HCENTER);
        }
        Rect.handAct.draw(g, w / 2 - 56, top() + index * 26 + XCanvas.fontH / 2);
        XCanvas.menuImg4.draw(g, 2, h - XCanvas.menuImg4.height - 2, XCanvas.sure);
        if (mode > 0) {
            XCanvas.menuImg4.draw(g, w - XCanvas.menuImg4.width - 2, h - XCanvas.menuImg4.height - 2, XCanvas.back);
        }
    }

    /** Leaves the title: the loading screen shows until the first map has loaded. */
    public void free_Menu() {
        mode = 0;
        index = 0;
        XCanvas.state = 1;
    }
}
