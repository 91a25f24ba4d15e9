package com.sy.good;

import com.sy.menu.Rect;
import com.sy.sprite.Sprite;
import com.sy.version1.ColorFont;
import com.sy.version1.ComponentUI;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The shop screen: the goods of vShop in pages of two rows of numOfRow cells (moveID is the cell
 * on the page, indexShop the page), the text of the selected goods below. Fire buys the selected
 * goods, key 7 goes back to play. Compose builds its screens on it.
 * <p>
 * Opening a shop puts the game in state 200 (the world stands still under it); a shop that finds
 * the game back in play (state 2, as Compose sets it) closes itself.
 */
public class UIShop extends ComponentUI {
	public Vector vShop;
	public Goods curGood;
	public UIList shopL;
	public int moveID;
	public int indexShop;
	public int numOfRow;
	public ColorFont goodColorFont;
	private String title = "商店";
	private static final int STEP = 24;
	private static final int W = 176, H = 230;
	private int x, y;

	public UIShop() {
		numOfRow = 5;
		vShop = new Vector();
		goodColorFont = new ColorFont();
		goodColorFont.setScroll(true, 150, 84);
		x = (gameW - W) / 2;
		y = (gameH - H) / 2;
		state = 200;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Moves the selection (left, right, up, down; across pages) and makes curGood the selected
	 * goods, or null past the end of vShop.
	 */
	public void keyIndex(int keyCode) {
		int page = numOfRow * 2;
		int d = 0;
		switch (keyCode) {
		case 3:
		case 52:
			d = -1;
			break;
		case 4:
		case 54:
			d = 1;
			break;
		case 1:
		case 50:
			d = -numOfRow;
			break;
		case 2:
		case 56:
			d = numOfRow;
			break;
		}
		int index = moveID + page * indexShop + d;
		if (d != 0 && index >= 0 && index < vShop.size()) {
			indexShop = index / page;
			moveID = index % page;
			goodColorFont.update();
		}
		index = moveID + page * indexShop;
		curGood = index < vShop.size() ? (Goods) vShop.elementAt(index) : null;
		initGoods();
	}

	/**
	 * Places the goods of the shown page in their cells.
	 */
	public void initGoods() {
		int page = numOfRow * 2;
		int left = x + (W - numOfRow * STEP) / 2;
		for (int i = 0; i < page && i + page * indexShop < vShop.size(); i++) {
			Goods g = (Goods) vShop.elementAt(i + page * indexShop);
			g.x = left + (i % numOfRow) * STEP + 3;
			g.y = y + 26 + (i / numOfRow) * STEP + 3;
		}
	}

	public void drawShop(Graphics g) {
		if (state == 2) {
			game_2.removLastScriptMenu(0);
			return;
		}
		super.paint(g);
		Rect.draw_Rect(g, x, y, W, H, 2);
		g.setColor(0xffffff);
		g.drawString(title, x + W / 2, y + 5, Graphics.TOP | Graphics.HCENTER);
		int page = numOfRow * 2;
		int left = x + (W - numOfRow * STEP) / 2;
		for (int i = 0; i < page; i++) {
			int cx = left + (i % numOfRow) * STEP;
			int cy = y + 26 + (i / numOfRow) * STEP;
			g.setColor(i == moveID ? 0xffff00 : 0x8a7a5a);
			g.drawRect(cx, cy, STEP - 3, STEP - 3);
			if (i + page * indexShop < vShop.size()) {
				((Goods) vShop.elementAt(i + page * indexShop)).drawImg(g);
			}
		}
		int pages = (vShop.size() + page - 1) / page;
		g.setColor(0xffffff);
		g.drawString((indexShop + 1) + "/" + (pages < 1 ? 1 : pages), x + W - 8, y + 5,
				Graphics.TOP | Graphics.RIGHT);
		Rect.draw_Rect(g, x + 6, y + 78, W - 12, 106, 1);
		if (curGood != null) {
			g.setColor(0xffffff);
			g.drawString(curGood.getName(), x + 12, y + 80, 0);
		}
		goodColorFont.draw(g, x + 12, y + 82 + fontH);
		g.setColor(0xffff00);
		g.drawString("金钱:" + hero.money, x + 12, y + 188, 0);
		menuImg4.draw(g, x + 4, y + H - menuImg4.height - 4, sure);
		menuImg4.draw(g, x + W - menuImg4.width - 4, y + H - menuImg4.height - 4, back);
	}

	/**
	 * Leaves the shop for the mission of the NPC that opened it.
	 */
	public void loadMiss(Sprite npc) {
		state = 2;
		game_2.removLastScriptMenu(0);
		message(npc.miss_TXT != null ? npc.miss_TXT : "暂时没有任务");
	}

	public void paint(Graphics g) {
		drawShop(g);
	}

	/** Fire buys the selected goods, key 7 goes back to play. */
	public void keyPressed(int keyCode) {
		keyIndex(keyCode);
		switch (keyCode) {
		case 5:
		case 53:
			buy();
			break;
		case 7:
			state = 2;
			game_2.removLastScriptMenu(0);
			return;
		}
		goodColorFont.setString(curGood != null ? curGood.getInforOfBuy() : "", 150);
	}

	/**
	 * A tap on a cell selects it, on the selected cell or elsewhere on the screen fires; a tap
	 * outside or on the back mark (bottom right) goes back. A tap on the touch pad is left to its
	 * key.
	 */
	public void pointerPressed(int px, int py) {
		if (onPad()) {
			return;
		}
		if (px < x || px >= x + W || py < y || py >= y + H
				|| px >= x + W / 2 && py >= y + H - menuImg4.height - 4) {
			keyPressed(7);
			return;
		}
		int left = x + (W - numOfRow * STEP) / 2;
		int col = (px - left) / STEP;
		int row = (py - y - 26) / STEP;
		if (px >= left && col < numOfRow && py >= y + 26 && row < 2) {
			int i = row * numOfRow + col;
			if (i == moveID) {
				keyPressed(5);
			} else if (i + numOfRow * 2 * indexShop < vShop.size()) {
				moveID = i;
				keyPressed(0);
			}
		} else {
			keyPressed(5);
		}
	}

	private void buy() {
		if (curGood == null) {
			return;
		}
		int price = curGood.getPriceOfRate();
		if (hero.money < price) {
			message("金钱不足");
		} else if (!goodData.isCanAddOfPack(curGood, 0)) {
			message("背包已满");
		} else {
			hero.money -= price;
			goodData.addGood(curGood.idOfGoods, false);
			message("购买成功");
		}
	}
}
