package com.sy.sprite;

import com.sy.good.Goods;
import com.sy.main.Agame;
import com.sy.main.Logic;
import com.sy.version1.Act;
import com.sy.version1.Point;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Something dropped on the map (act "drop", typeA 2, not attackable): goods or money, lying where
 * it fell until the hero walks onto it. Then goods go into the pack (goodData) and money into
 * hero.money, with an alert; goods stay on the ground while the pack is full.
 */
public class AGood extends Act {
	/** How close (on both axes) the hero must come to pick it up. */
	private static final int PICK = 16;
	private Goods goods;
	private int money;
	private Image img;
	private boolean isFullTold;

	/**
	 * The extra drop of an elite or boss: one item of the sprite's level list with the stones in
	 * it, and a suit piece when the map has a suit list (Hero.giveHeroSuites).
	 */
	public AGood(Sprite sprite) {
		this(sprite, 0, 1);
		hero.giveHeroSuites(sprite, 1);
	}

	/**
	 * type 0: one item of the level list of Goods.getgoodsOfDropAll(sprite.level, value) (value 1
	 * adds the stones); type 1: value money.
	 */
	public AGood(Sprite sprite, int type, int value) {
		super("drop", 1);
		if (type == 1) {
			money = value;
			img = game_2.moneyImg;
		} else {
			int[] list = new Goods().getgoodsOfDropAll(sprite.level, value);
			if (list.length > 0) {
				initGoods(list[getRandom(0, list.length)], false);
			}
		}
		Point p = sprite.getLocation();
		put(p.x + getRandomNegative(0, 15), p.y + getRandomNegative(0, 15));
	}

	/** A suit piece (goods id) at (x, y) on the map. */
	public AGood(int goodsId, int x, int y) {
		super("drop", 1);
		initGoods(goodsId, true);
		put(x, y);
	}

	private void initGoods(int id, boolean isSuit) {
		goods = new Goods(id, isSuit);
		img = goods.imgOfGoods;
	}

	private void put(int x, int y) {
		typeA = 2;
		setBCanAttack(false);
		setLocation(x, y);
		Logic.addAct(this);
	}

	public void paint(Graphics g) {
		if (goods == null && money < 1) {
			clearMe();
			return;
		}
		Point mp = map.getLocation();
		int x = mp.x + mePoint.x;
		int y = mp.y + mePoint.y;
		if (img != null) {
			g.drawImage(img, x, y, Graphics.HCENTER | Graphics.BOTTOM);
		} else {
			draw(g, x, y);
		}
		Point at = hero.getLocation();
		if (Math.abs(at.x - mePoint.x) < PICK && Math.abs(at.y - mePoint.y) < PICK) {
			pick();
		} else {
			isFullTold = false;
		}
	}

	private void pick() {
		if (goods == null) {
			hero.money += money;
			Agame.alert("获得金钱" + money, 0xFFFF00);
			clearMe();
		} else if (Agame.goodData.isCanAddOfPack(goods, 0)) {
			Agame.goodData.addGoodsOfPack(goods);
			Agame.alert("获得" + goods.getName(), 0xFFFF00);
			clearMe();
		} else if (!isFullTold) {
			Agame.alert("背包已满", 0xFF0000);
			isFullTold = true;
		}
	}
}
