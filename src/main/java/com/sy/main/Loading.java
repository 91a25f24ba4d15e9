package com.sy.main;

import com.sy.version1.Component;
import javax.microedition.lcdui.Graphics;

/**
 * The map-loading screen of state 1: a bar filled by the global script's progress (curLine of
 * totalLine; loading a map adds one line per sprite). Once the map has loaded (Map.loadFinishOfMap,
 * command -199, stops the script) the screen hands back to play: Agame.loadMapEnd sets state 2 and
 * lets the script run on.
 */
public class Loading {
    public void paint(Graphics g) {
        int w = Component.gameW;
        int h = Component.gameH;
        int total = Component.script.getTotalLine();
        int done = total > 0 ? Component.script.curLine * 100 / total : 0;
        if (done > 100) {
            done = 100;
        }
        if (Component.map.isLoadFinish()) {
            done = 100;
        }
        g.setClip(0, 0, w, h);
        g.setColor(0);
        g.fillRect(0, 0, w, h);
        int barW = w - 60;
        int y = h / 2;
        g.setColor(0x858282);
        g.drawRect(30, y, barW, 6);
        g.setColor(0xffcc33);
        g.fillRect(31, y + 1, (barW - 1) * done / 100, 5);
        XCanvas.drawRimString(g, "载入中..." + done + "%", w / 2, y - 4, 0xffffff, 0, Graphics.BOTTOM | Graphics.HCENTER);
        if (Component.map.isLoadFinish()) {
            Component.game_2.loadMapEnd();
        }
    }
}
