package com.sy.good;

import com.sy.main.XCanvas;
import com.sy.menu.Rect;
import com.sy.version1.Component;

import javax.microedition.lcdui.Graphics;

/**
 * A vertical text list drawn in a box at the middle of the screen; up and down (keys 1/50,
 * 2/56) move the selection and wrap.
 */
public class UIList {
	private String[] items;
	private int index;

	public UIList(String[] items) {
		this.items = items;
	}

	public int getSelectedIndex() {
		return index;
	}

	public void setSelectedIndex(int i) {
		index = i;
	}

	private static int lineH() {
		return XCanvas.fontH + 6;
	}

	private int width() {
		int w = 0;
		for (int i = 0; i < items.length; i++) {
			w = Math.max(w, XCanvas.getStringW(items[i]));
		}
		return w + 30;
	}

	private int top() {
		return (XCanvas.gameH - lineH() * items.length - 10) / 2;
	}

	/** The row under the point, or -1 when it is outside the list. */
	public int getRow(int px, int py) {
		int x = (XCanvas.gameW - width()) / 2;
		int y = top() + 5;
		if (px < x || px >= x + width() || py < y || py >= y + lineH() * items.length) {
			return -1;
		}
		return (py - y) / lineH();
	}

	/** Up and down move index i through a list of n items, wrapping at its ends. */
	public static int move(int i, int key, int n) {
		switch (key) {
		case 1:
		case 50:
			return (i + n - 1) % n;
		case 2:
		case 56:
			return (i + 1) % n;
		}
		return i;
	}

	public void keyPressed(int keyCode) {
		index = move(index, keyCode, items.length);
	}

	/**
	 * A list painted while the game is back in play (state 2) belongs to a shop screen that has
	 * just sent the game back (Compose's choice list); that screen is closed instead.
	 */
	public void paint(Graphics g) {
		if (XCanvas.state == 2) {
			Component.game_2.removLastScriptMenu(0);
			return;
		}
		int lineH = lineH();
		int w = width();
		int h = lineH * items.length + 10;
		int x = (XCanvas.gameW - w) / 2;
		int y = top();
		g.setClip(0, 0, XCanvas.gameW, XCanvas.gameH);
		Rect.draw_Rect(g, x, y, w, h, 1);
		for (int i = 0; i < items.length; i++) {
			int yy = y + 5 + lineH * i;
			if (i == index) {
				g.setColor(0x6b4a1a);
				g.fillRect(x + 4, yy, w - 8, lineH);
			}
			g.setColor(i == index ? 0xffff00 : 0xffffff);
			g.drawString(items[i], XCanvas.gameW / 2, yy + 3, Graphics.TOP | Graphics.HCENTER);
		}
	}
}
