package com.sy.good;

import com.sy.main.XCanvas;
import com.sy.menu.GameMenu;
import com.sy.menu.Rect;
import com.sy.version1.ColorFont;
import com.sy.version1.Component;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The detail panel of the game menu's suit tab: a width x height box in the middle of the screen
 * with the full text of one of the suit pieces on offer (PackData.getHeightGoods). Left and
 * right go through the pieces, down scrolls the text; the game menu handles key 7.
 */
public class GoodInfor {
	private int width, height;
	private int index;
	private ColorFont text = new ColorFont();

	public GoodInfor(int width, int height, GameMenu menu) {
		this.width = width;
		this.height = height;
		text.setScroll(true, width - 12, height - 12);
	}

	public void paint(Graphics g) {
		Vector v = XCanvas.goodData.getHeightGoods();
		int x = (Component.gameW - width) / 2;
		int y = (Component.gameH - height) / 2;
		g.setClip(0, 0, Component.gameW, Component.gameH);
		Rect.draw_Rect(g, x, y, width, height, 1);
		if (index < v.size()) {
			Goods good = (Goods) v.elementAt(index);
			text.setString(good.getInforOfGoods(0) + "\n<2需:" + good.getPirceOfBase() + "个"
					+ Goods.getNameSingle(8) + ">", width - 12);
			text.draw(g, x + 6, y + 6);
		}
	}

	public void keyPressed(int key) {
		int size = XCanvas.goodData.getHeightGoods().size();
		switch (key) {
		case 3:
		case 52:
			if (index > 0) {
				index--;
			}
			text.update();
			break;
		case 4:
		case 54:
			if (index < size - 1) {
				index++;
			}
			text.update();
			break;
		case 2:
		case 56:
			ColorFont.down();
			break;
		}
	}
}
