package com.sy.menu;

import com.sy.good.UIList;
import com.sy.main.BeforeGame;
import com.sy.version1.ComponentUI;
import javax.microedition.lcdui.Graphics;

/**
 * The pause screen (mode 100) that Agame.hideNotify opens over the game: go on, save (only a game
 * in play, on a map that allows it, Map.isSave), music on or off, back to the title menu. Up and
 * down choose, fire, key 5 or the left soft key takes the item, the right soft key goes on with the
 * game.
 */
public class PausePanel extends ComponentUI {
    private int index;
    private final int w = 120;
    private final int h = 4 * 22 + 30;

    public PausePanel() {
        super(100, null);
    }

    private String item(int i) {
        switch (i) {
        case 0:
            return "继续游戏";
        case 1:
            return "保存游戏";
        case 2:
            return sound.isOpen ? "音乐:开" : "音乐:关";
        default:
            return "返回主菜单";
        }
    }

    public void paint(Graphics g) {
        int x = (gameW - w) / 2;
        int y = (gameH - h) / 2;
        g.setClip(0, 0, gameW, gameH);
        Rect.draw_Rect(g, x, y, w, h, 2);
        drawRimString(g, "暂停", gameW / 2, y + 6, 0xffcc33, 0, Graphics.TOP | Graphics.HCENTER);
        for (int i = 0; i < 4; i++) {
            int color = i == index ? 0xffff00 : 0xffffff;
            drawRimString(g, item(i), gameW / 2, y + 28 + i * 22, color, 0, Graphics.TOP | Graphics.HCENTER);
        }
        Rect.handAct.draw(g, x + 14, y + 28 + index * 22 + fontH / 2);
    }

    public void keyPressed(int key) {
        index = UIList.move(index, key, 4);
        switch (key) {
        case 5:
        case 53:
        case 6:
            choose();
            break;
        case 7:
            game_2.removLastScriptMenu(0);
            break;
        }
    }

    public void pointerPressed(int px, int py) {
        int i = (py - (gameH - h) / 2 - 28) / 22;
        if (py >= (gameH - h) / 2 + 28 && i < 4) {
            index = i;
            choose();
        }
    }

    private void choose() {
        switch (index) {
        case 0:
            game_2.removLastScriptMenu(0);
            break;
        case 1:
            if (hero != null && map.isSave()) {
                game_2.save();
                message("存档成功");
            } else {
                message("这里不能存档");
            }
            break;
        case 2:
            BeforeGame.switchMusic();
            break;
        default:
            game_2.back_Menu();
            break;
        }
    }
}
