/*
 * Runs an item-crafting screen whose current state is held in STATE_COMPOSE. In COMPOSE_GOODS it
 * lists high goods and crafts one from two materials and a fee, read from the Compose.xls row
 * whose column 0 is that goods' id. COMPOSE_CHOICE is a menu that opens one of two stone lists or
 * calls loadMiss. The two stone states merge three stones into one of the next grade. keyPressed
 * routes keys by state and refreshes the detail text, and init must load the table before
 * construction, since the constructor already reads it.
 */
package com.sy.good;

import com.sy.version1.XlsData;
import com.sy.version1.Z1;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Compose extends UIShop {
	private static XlsData XlsCompose;
	public byte STATE_COM;
	private int moneyOfCompose;
	public byte STATE_COMPOSE;
	private final static byte COMPOSE_CHOICE = 100;
	private final static byte COMPOSE_compose1 = 101;
	private final static byte COMPOSE_compose2 = 102;
	private final static byte COMPOSE_GOODS = 103;

	/**
	 * Removes, one at a time, the count of material id (0 or 1) stored in columns 1+2*id and
	 * 2+2*id of the recipe row; for example, id 1 reads columns 3 and 4.
	 */
	private void consumeOfHeightGoods(int id) {
		if (curGood != null) {
			int index = getIndex(curGood.idOfGoods);
			short goodsID = XlsCompose.getShort(index, 1 + id * 2);
			int num = XlsCompose.getByte(index, 2 + id * 2);
			for (int i = 0; i < num; i++) {
				goodData.removeGood(goodsID, 0);
			}

		}
	}

	private Vector getHeightGoods() {
		Vector v = new Vector();
		for (int i = 0; i < Goods.getSizeOfAllGoods(); i++) {
			Goods g = new Goods(i, false);
			if (g.isHigthGoods()) {
				v.addElement(g);
			}
		}
		return v;
	}

	/**
	 * Linear search on column 0; returns -1 when no row matches.
	 */
	private static int getIndex(int idOfGoods) {
		for (int i = 0; i < XlsCompose.totalRow; i++) {
			if (XlsCompose.getShort(i, 0) == idOfGoods) {
				return i;
			}
		}
		return -1;
	}

	private String getInforMmterial(int id) {
		if (curGood != null) {
			int index = getIndex(curGood.idOfGoods);
			short goodsID = XlsCompose.getShort(index, 1 + id * 2);
			int num = XlsCompose.getByte(index, 2 + id * 2);
			String name = Goods.getNameSingle(goodsID)+":";
			int numHave = goodData.getGoodsCount(goodsID);
			String s = name + " <1" + numHave + "/" + num + ">\n";
			// A held count above the need is shown as need/need, without the <1…> wrapper.
			if (numHave > num) {
				s = name + " " + num + "/" + num + "\n";
			}
			return s;
		} else {
			return "";
		}
	}

	private void getInforOfCompose() {
		if (curGood != null) {
			int index = getIndex(curGood.idOfGoods);
			moneyOfCompose = XlsCompose.getShort(index, 5);
			String s = "需材料:\n" + getInforMmterial(0) + getInforMmterial(1);
			// The fee comes from column 5; the plain form is used only when money is strictly
			// greater than the fee.
			if (hero.money > moneyOfCompose) {
				s += "合成费:" + moneyOfCompose + "/" + moneyOfCompose + "\n";
			} else {
				s += "合成费:" + "<1" + hero.money + "/" + moneyOfCompose + ">\n";
			}
			s = "<2" + curGood.getInforOfCompose() + ">\n" + s;
			goodColorFont.setString(s,  150);
		} else {
			goodColorFont.setString("",  150);
		}
	}

	private Vector getStones(int i) {
		Vector v = new Vector();
		for (int j = 0; j < Goods.getSizeOfAllGoods(); j++) {
			Goods g = new Goods(j, false);
			if (g.isStone() && g.isNoSuit()) {
				// Each entry is a fresh Goods whose grade is set to i, the grade a merge produces.
				g.gradeOfGoods = (byte) i;
				v.addElement(g);
			}
		}
		return v;
	}

	/**
	 * The constructor calls this, so the screen opens on the high-goods list with the first
	 * goods' materials and fee.
	 */
	public void createGoods() {
		STATE_COMPOSE = COMPOSE_GOODS;
		vShop = getHeightGoods();
		setTitle("物品合成");
		initInforOfStone();
		getInforOfCompose();
	}

	public static void init(Z1 whole) {
		XlsCompose = new XlsData("/Compose.xls", whole);

	}

	private boolean isAllRight() {
		return isRightOfMaterial(0) && isRightOfMaterial(1);
	}

	private boolean isRightOfMaterial(int id) {
		if (curGood != null) {
			int index = getIndex(curGood.idOfGoods);
			short goodsID = XlsCompose.getShort(index, 1 + id * 2);
			int num = XlsCompose.getByte(index, 2 + id * 2);
			int numHave = goodData.getGoodsCount(goodsID);
			if (numHave >= num) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	private void keyCompose(int keyCode) {
		keyIndex(keyCode);
		switch (keyCode) {
		case 5:
		case 53:
			// The selected index of shopL only picks the grade named in the shortage message: 0, 1
			// and 2 give 2, 3 and 4.
			switch (shopL.getSelectedIndex()) {
			case 0:
				upGradeStone(2);
				break;
			case 1:
				upGradeStone(3);
				break;
			case 2:
				upGradeStone(4);
				break;
			}
			break;
		case 7:
			STATE_COMPOSE = COMPOSE_CHOICE;
			break;
		}
	}

	private void keyHeightGoods(int keyCode) {

		keyIndex(keyCode);
		switch (keyCode) {
		case 5:
		case 6:
		case 53:
			// Materials are checked before money. On success the crafted goods are added first,
			// then both materials are removed and the fee is taken.
			if (isAllRight()) {
				if (hero.money >= moneyOfCompose) {
					goodData.addGood(curGood.idOfGoods, false);
					consumeOfHeightGoods(0);
					consumeOfHeightGoods(1);
					hero.money = hero.money - moneyOfCompose;
					message("合成成功");
				} else {
					message("金钱不足");
				}
			} else {
				message("材料不齐全");
			}
			break;
		case 7:
			// 返回城镇
			state = 2;
			break;
		}
	}

	private void keyMenu(int keyCode) {
		shopL.keyPressed(keyCode);
		switch (keyCode) {
		case 5:
		case 6:
		case 53:
			// Resets the cursor so the new list starts at its first entry. Option 0 lists grade-1
			// stones at a fee of 500, and option 1 lists grade-2 stones at a fee of 100.
			moveID = 0;
			indexShop = 0;
			int id = shopL.getSelectedIndex();
			switch (id) {
			case 0:
				STATE_COMPOSE = COMPOSE_compose1;
				vShop = getStones(1);
				moneyOfCompose = 500;
				break;
			case 1:
				STATE_COMPOSE = COMPOSE_compose2;
				vShop = getStones(2);
				moneyOfCompose = 100;
				break;
			case 2:
				if (attaNpc != null) {
					loadMiss(attaNpc);
				}
				break;
			}
			// Option 2 leaves STATE_COMPOSE at COMPOSE_CHOICE, so the stone detail text is not
			// rebuilt.
			if (id != 2) {
				initInforOfStone();
			}
			break;
		case 7:
			// 返回城镇
			state = 2;
			break;

		}
	}

	private void upGradeStone(int i) {
		if (hero.money >= moneyOfCompose) {
			// More than two means at least three stones with curGood's id one grade below, which
			// is the number makerStone removes.
			if (getStoneCount() > 2) {
				makerStone();
				message("合成成功");
			} else {
				message((i) + "级宝石数量不足3个");
			}
		} else {
			message("金钱不足");
		}
	}

	public int getStoneCount() {
		int idOfStone = curGood.idOfGoods;
		byte gradeOfStone = curGood.gradeOfGoods;
		return goodData.getGoodesOfSameIDAndLevel(idOfStone, gradeOfStone - 1);
	}

	public void initInforOfGoods() {
		// The index is the slot on the current page, each page holding numOfRow*2 entries:
		// numOfRow 3, indexShop 1 and moveID 2 give index 8. Past the end of the list, curGood
		// becomes null.
		if (moveID + (numOfRow) * 2 * indexShop < vShop.size()) {
			curGood = (Goods) vShop.elementAt(moveID + (numOfRow) * 2
					* indexShop);
			String s = curGood.getStoneOfGoods() + "\n费用：" + moneyOfCompose;
			goodColorFont.setString(s,  150);
			goodColorFont.update();
		} else {
			curGood = null;
		}
		initGoods();

	}

	public void initInforOfStone() {

		if (moveID + (numOfRow) * 2 * indexShop < vShop.size()) {
			curGood = (Goods) vShop.elementAt(moveID + (numOfRow) * 2
					* indexShop);
			String s = curGood.getStoneOfGoods() + "\n费用：" + moneyOfCompose;
			goodColorFont.setString(s,  150);
			goodColorFont.update();
		} else {
			curGood = null;
		}
		initGoods();

	}

	public Compose() {
		createGoods();
	}

	public void keyPressed(int keyCode) {
		switch (STATE_COMPOSE) {
		case COMPOSE_GOODS:
			keyHeightGoods(keyCode);
			// Refreshes the material counts and the fee after a craft or a cursor move.
			getInforOfCompose();
			break;
		case COMPOSE_CHOICE:
			keyMenu(keyCode);
			break;

		case COMPOSE_compose1:
		case COMPOSE_compose2:
			keyCompose(keyCode);
			initInforOfStone();
			break;

		}
	}

	public void makerStone() {
		for (int i = 0; i < 3; i++) {
			// This method does no checks of its own; upGradeStone confirms money and stone count
			// first. Three stones of grade g-1 become one curGood at grade g.
			goodData.removeGood(curGood.idOfGoods, curGood.gradeOfGoods - 1);
		}
		goodData.addGood(curGood, curGood.gradeOfGoods);
		hero.money = hero.money - moneyOfCompose;
	}

	public void paint(Graphics g) {
		if (STATE_COMPOSE == COMPOSE_CHOICE) {
			shopL.paint(g);
		} else {
			drawShop(g);
		}
	}

}
