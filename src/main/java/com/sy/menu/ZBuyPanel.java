package com.sy.menu;

import javax.microedition.lcdui.Graphics;

import com.lx.sms.SMSSender;
import com.sy.good.UIList;
import com.sy.version1.ComponentUI;
import com.sy.version1.Script;

import game.plane.mid;

/**
 * The purchase panel that /m2.z1/buy.s opens (global script command -260). The script's "temp"
 * value says what it offers: 1 the story (Agame.isBuyStory), 2 the hero (befor.isBugHero), 3
 * revives (Agame.useDieTime; Hero sets 3 when the hero dies with none left), 4 gold
 * (Agame.goldOfDard); 0 (key 7 in play) lists every one of these not yet bought.
 * <p>
 * Up and down choose; fire or the left soft key buys, the right soft key goes back to the game.
 * Buying writes the chosen item into "temp", closes the panel and starts the purchase:
 * SMSSender.buy shows the pay screen, whose result reaches Agame.callback, which grants the item
 * "temp" names only when it is paid. An item costs its number of fee messages times the price
 * in /ppm.o (SMSSender.price); its action id is "0" + its number.
 */
public class ZBuyPanel extends ComponentUI {
	/**
	 * Set when the pay screen is about to hide the game, so that hiding opens no pause panel;
	 * Agame.hideNotify clears it.
	 */
	public static boolean isDelet;
	private static final String[] NAME = { "", "开启剧情", "购买英雄", "原地复活", "金币" };
	private static final String[] DESC = { "", "后续全部剧情", "可在开始时选用的新英雄", "5次原地复活", "10000金币" };
	/** Fee messages each item takes. */
	private static final int[] SMS = { 0, 2, 2, 1, 1 };
	private int[] items;
	private int index;

	public ZBuyPanel(Script s) {
		super(0, s);
		int temp = s.getValueInt("temp");
		if (temp > 0 && temp < NAME.length) {
			items = new int[] { temp };
		} else {
			boolean story = !game_2.isBuyStory;
			boolean hero = !befor.isBugHero;
			items = new int[2 + (story ? 1 : 0) + (hero ? 1 : 0)];
			int n = 0;
			if (story) {
				items[n++] = 1;
			}
			if (hero) {
				items[n++] = 2;
			}
			items[n++] = 3;
			items[n] = 4;
		}
	}

	private static int getFee(int item) {
		return SMS[item] * Integer.parseInt(SMSSender.price);
	}

	private void buy() {
		int item = items[index];
		scriptOfUI.setValue("temp", item);
		game_2.removLastScriptMenu(0);
		isDelet = true;
		new SMSSender(mid.abc, game_2).buy(NAME[item], DESC[item], getFee(item), "0" + item);
	}

	public void paint(Graphics g) {
		super.paint(g);
		g.setFont(font);
		int h = font.getHeight() + 6;
		int w = gameW - 40;
		int bh = h * (items.length + 4);
		int x = 20;
		int y = (gameH - bh) / 2;
		g.setColor(0x202848);
		g.fillRect(x, y, w, bh);
		g.setColor(0xffcc00);
		g.drawRect(x, y, w - 1, bh - 1);
		g.drawString("购买", gameW / 2, y + 3, Graphics.TOP | Graphics.HCENTER);
		for (int i = 0; i < items.length; i++) {
			int iy = y + h * (i + 1);
			if (i == index) {
				g.setColor(0x4060a0);
				g.fillRect(x + 4, iy, w - 8, h);
			}
			g.setColor(0xffffff);
			g.drawString(NAME[items[i]], x + 8, iy + 3, Graphics.TOP | Graphics.LEFT);
			g.drawString(getFee(items[i]) + "元", x + w - 8, iy + 3, Graphics.TOP | Graphics.RIGHT);
		}
		g.setColor(0xffcc00);
		g.drawString(DESC[items[index]], x + 8, y + h * (items.length + 1) + 3, Graphics.TOP | Graphics.LEFT);
		g.setColor(0xffffff);
		g.drawString("确定", x + 8, y + bh - h + 3, Graphics.TOP | Graphics.LEFT);
		g.drawString("返回", x + w - 8, y + bh - h + 3, Graphics.TOP | Graphics.RIGHT);
	}

	public void keyPressed(int keyCode) {
		index = UIList.move(index, keyCode, items.length);
		switch (keyCode) {
		case 5:
		case 53:
		case 6:
			buy();
			break;
		case 7:
			game_2.removLastScriptMenu(0);
			break;
		}
	}

	/**
	 * A tap on an item chooses it, on the bottom line's left half buys, on its right half goes back.
	 */
	public void pointerPressed(int px, int py) {
		int h = font.getHeight() + 6;
		int bh = h * (items.length + 4);
		int y = (gameH - bh) / 2;
		int row = (py - y) / h - 1;
		if (py >= y + bh - h && py < y + bh) {
			keyPressed(px < gameW / 2 ? 6 : 7);
		} else if (py >= y && row >= 0 && row < items.length) {
			index = row;
		}
	}
}
