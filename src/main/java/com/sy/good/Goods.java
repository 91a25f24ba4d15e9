/*
 * Models one inventory item: its fixed properties come from the goods spreadsheet row given by its
 * id, and each instance adds its own location, stack count, upgrade count, quality grade, gem
 * sockets and randomly rolled bonus attributes. initXls must run before any item is built, because
 * initGoods reads xlsGoods, xlsAttribute and stone. The type code drives most behaviour: its
 * thousands digit selects the category tested by isEquip, isStone, isDrug and the like, and its
 * units digit selects the slot that makes the value attack or defence. Menus, detail text, prices
 * and upgrade rolls are all derived from these fields. saveGoods and readGoods use the same field
 * order so that a saved item can be rebuilt.
 */
package com.sy.good;

import com.sy.main.Agame;
import com.sy.sprite.Hero;
import com.sy.version1.XlsData;
import com.sy.version1.Z1;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 物品数据类
 */
public class Goods extends Attribute {
	/**
	 * Thousands digit is the category (getTypeAOfGoods), units digit the slot (getTypeofGoods),
	 * and the last two digits the drug use type. Example: 1003 is category 1, slot 3, so it counts
	 * as attack equipment.
	 */
	public short typeOfGoods;// 类型
	public byte levelOfUse;// 使用等级
	public int idOfGoods;// 索引id
	private String nameOfGoods;// 物品名字
	public Image imgOfGoods;// 物品图像素材
	/**
	 * 0 is the pack, 1 worn, 2 the box, per isAtPack, isWearing and isAtBox; saved as the last
	 * digit of the first short.
	 */
	public byte place = 0;// 所放位置
	private int priceGood;// 物品基本售价
	/**
	 * Base value after the class adjustment; upgrade gains are added on top by getValueOfGoods and
	 * are never stored here.
	 */
	private short valueOfGoods;// 物品数值
	/**
	 * Set when sockets exist; saveGoods writes the socket array only when this is true.
	 */
	private boolean isHave;// 是否有物品镶嵌
	/**
	 * One entry per socket: -1 when empty, otherwise a packed stone code grade*10000 + place*1000
	 * + id%1000, decoded by the Goods(int) constructor and initStoneValue.
	 */
	public int[] inSetNum = null;// 物品镶嵌信息
	public int x, y;// 物品所在位置
	/**
	 * Count of successful upgrades, saved in the tens digit of the second byte and capped by
	 * getMaxLevelValue.
	 */
	private byte strongNum;// 强化次数
	/** 武器强化后的属性值 */
	private int[] otherValue;
	private Suit suit;
	/**
	 * A value of 0 counts as usable by any class in isCanequip and isTypeOfHero.
	 */
	public byte manType;
	/**
	 * 0 or 1; setSee sets it to 1, after which getMoneyOfSee returns 0 and no further upgrade
	 * prompt is shown.
	 */
	private byte isSee = 0;// 是否强化过
	private byte typeOfMode = 0;
	public byte suitIdOfGoods;// 套装id
	public byte gradeOfGoods = 0;
	public byte numOfGoods = 1;// 物品数量
	/**
	 * Shared by all instances and loaded once by initXls.
	 */
	private static XlsData xlsGoods;
	private static Stone stone;
	/** 宝石的镶嵌位置 */
	public byte placeOfStone = -1;
	public boolean isOk = true;
	/** 换购等级 */
	public static int buyLevelUp = 0;
	private static final byte STRONGTOTALNUM = 5;
	/**
	 * Only these type codes can be upgraded; xiangType holds the same codes for socket rolls.
	 */
	private static final short[] StrongType = { 1001, 1002, 1003 };
	private static final byte[] StrongValue = { 5, 10, 6 };
	private static final short[] xiangType = { 1001, 1002, 1003 };
	public static final int[] color = { 16777215, 16711680, 65280,
			16776960, 16711935, 14247168, 9799017, 7961044,
			12429019, 9163842 };
	/**
	 * Code picks labels by index and getIndexOfItems maps a label back, so the order must not
	 * change.
	 */
	public static final String[] itemsOfGoods = { "使用",// 0
			"装备",// 1
			"升级",// 2
			"镶嵌",// 3
			"详细",// 4
			"丢弃",// 5
			"回城",// 6
			"取出",// 7
			"存入",// 8
	};
	private static final byte cellNum = 5;// 行的数量
	private static final byte setNum = 3;// 列的数量

	public Goods(int idOfGoods, boolean isInit) {
		super();
		initGoods(idOfGoods, isInit);
	}

	/**
	 * Decodes a packed stone code. Example: 21082 gives id 82, grade 2, place 1. Plain row numbers
	 * below 1000 decode to that row with grade and place 0.
	 */
	public Goods(int idOfStrone) {
		super();
		int id = idOfStrone % 1000;
		initGoods(id, false);
		gradeOfGoods = (byte) (idOfStrone / 10000);
		placeOfStone = (byte) ((idOfStrone / 1000) % 10);
	}

	/**
	 * Leaves every field at its default; readGoods can fill such an object from a stream.
	 */
	public Goods() {
	}

	/**
	 * Adds the action that only makes sense in the pack: equipment for the hero's class gets
	 * Equip, preceded by Detail until setSee has run; the return item gets its own action; drugs
	 * and high goods get Use.
	 */
	private void addItem(Vector strs) {
		if (isEquip() && isTypeOfHero()) {
			if (isSee()) {
				strs.addElement(itemsOfGoods[1]);
			} else {
				strs.addElement(itemsOfGoods[4]);
				strs.addElement(itemsOfGoods[1]);
			}
		} else if (isBackHome()) {
			strs.addElement(itemsOfGoods[6]);
		} else if (isDrug() || isHigthGoods()) {
			strs.addElement(itemsOfGoods[0]);
		}

	}

	/**
	 * 药品掉落列表
	 * 
	 * @param lvOfMap
	 * @return
	 */
	private int[] getGoodsOfDropDrag(int lvOfMap) {
		// Example: lvOfMap 45 gives 45/30 = 1, so {2, 5}; every level from 90 up uses the last
		// group.
		int level = lvOfMap / 30;
		int group[][] = { { 1, 4 }, { 2, 5 }, { 3, 6 } };
		if (level > 2) {
			level = 2;
		} else if (level < 0) {
			level = 0;
		}
		return group[level];
	}

	/**
	 * 装备掉落列表
	 * 
	 * @param lvOfMap
	 * @return
	 */
	private int[] getGoodsOfDropEquip(int lvOfMap) {
		Vector v = new Vector();
		// Rows match on the tens of their use level. Example: lvOfMap 23 keeps rows with use level
		// 20 to 29.
		int temp = lvOfMap / 10;
		for (int i = 0; i < xlsGoods.totalRow; i++) {
			boolean isPut = xlsGoods.getByte(i, 3) / 10 == temp;
			// A full Goods is built per row so the category and suit tests can run, which calls
			// initGoods for every table row.
			Goods g = new Goods(i);
			if (isPut && g.isEquip() && g.isNoSuit()) {
				// Wrapped in an array because a Vector holds only objects.
				int[] dropEquip = { i };
				v.addElement(dropEquip);
			}
		}
		int equipGroup[] = new int[v.size()];
		for (int i = 0; i < v.size(); i++) {
			equipGroup[i] = ((int[]) v.elementAt(i))[0];
		}
		return equipGroup;
	}

	/**
	 * 获取物品图像
	 * 
	 * @param idOfGoods
	 * @return
	 */
	public static Image getImgOfGoods(int idOfGoods) {
		// Column 7 is an index into the shared image array.
		byte imgId = xlsGoods.getByte(idOfGoods, 7);
		return Agame.goodImg[imgId];
	}

	private String getInforOfDrog() {
		String str = getInfor();
		return str;
	}

	/**
	 * 获取强化信息
	 * 
	 * @return
	 */
	private String getInforOfStrong() {
		String str = "";
		if (isStrongType()) {
			// The markup differs only while no upgrade has been made.
			if (strongNum > 0) {
				str += "\n升级次数:" + strongNum + "/" + getMaxLevelValue();
			} else {
				str += "\n<1升级次数:" + strongNum + "/" + getMaxLevelValue() + ">";
			}
		}
		return str;
	}

	/**
	 * 获取套装的信息
	 * 
	 * @return
	 */
	private String getInforOfSuit() {
		String str = "<9" + nameOfGoods + ">";// 套装名字
		// The class line appears only when the item belongs to another, specific class.
		if (manType != heroType && manType != 0) {
			str += getNameTYpe();
		}
		str += getInforOfStrong();
		str += "\n" + getInfor();
		// suit is created by initGoods only for suit items, which is the only case that reaches
		// this method.
		str += "\n\n" + suit.getSuitInfor();
		return str;
	}

	/**
	 * 获取数值类型字体
	 * 
	 * @return
	 */
	private String getInforOfType() {
		String str = "";
		if (isAttackType()) {
			str = "攻击力:";
		} else if (isDefendType()) {
			str = "防御力:";
		} else if (isDrugOfHp()) {
			str = "加血:";
		} else if (isDrugOfMp()) {
			str = "加法:";
		}
		return str;
	}

	/**
	 * 获取武器信息
	 * 
	 * @return
	 */
	private String getInforOfWeapon(int type) {
		String namess = getNameOfGoods(idOfGoods);
		if (gradeOfGoods == 0) {
			namess = "<" + gradeOfGoods + namess + ">";
		}
		if (manType != heroType && manType != 0) {
			namess += getNameTYpe();
		}
		namess += getInforOfStrong();
		namess += "\n" + getInfor();
		if (inSetNum != null) {
			// getStone walks inSetNum, so it is called only when sockets exist.
			namess += getStone();
		}
		namess += "\n" + inforOfAttribute();
		// Type 0 adds the upgrade prompt or status; any other type leaves it out, as for the
		// socketed stone lines.
		if (type == 0) {
			if (!isSee() && isNoSuit()) {
				namess += "\n<2未强化  强化费:" + getMoneyOfSee() + "\n";
				namess += "确定键开始强化\n" + "><1每个装备只有一次强化机会\n有随机的一些稀有属性>";
			} else {
				namess += "<2已强化>";
			}
		}

		return namess;
	}

	public static int getLevel(int idOfGoods) {
		return xlsGoods.getByte(idOfGoods, 3);
	}

	/**
	 * 获取地图中物品的文件
	 * 
	 * @param idOfGoods
	 * @return
	 */
	public static byte getModeOfGamef(int idOfGoods) {
		return xlsGoods.getByte(idOfGoods, 11);
	}

	private String getName(int type) {
		String s = getNameOfGoods(idOfGoods);
		if (isNoSuit()) {
			if (isStone()) {
				s = stone.getName(this);
			}
			if (type == 1) {
				// Example: two upgrades with no cap bought show "(2/5)".
				s += "(" + strongNum + "/" + getMaxLevelValue() + ")";
			}
		} else if (!isNoSuit()) {
			s = nameOfGoods + "(套装)";
		}
		return s;
	}

	/**
	 * 获取物品的名细
	 * 
	 * @param idOfGoods
	 * @return
	 */
	private String getNameOfGoods(int idOfGoods) {
		String name = "";
		if (isEquip() && isNoSuit()) {
			// Plain equipment reads its name by class: 1 from column 2, 2 from column 12, any
			// other from column 13. Other items keep the empty name and fall through to column 2
			// below.
			switch (manType) {
			case 1:
				name = xlsGoods.getStr(idOfGoods, 2);
				break;
			case 2:
				name = xlsGoods.getStr(idOfGoods, 12);
				break;
			default:
				name = xlsGoods.getStr(idOfGoods, 13);
			}
		}

		// Also the fallback when a class column holds fewer than two characters.
		if (name.length() < 2) {
			name = xlsGoods.getStr(idOfGoods, 2);
		}
		return name;
	}

	public static String getNameOfSuit(int idOfGoods) {
		return xlsGoods.getStr(idOfGoods, 2);
	}

	public static String getNameSingle(int idOfGoods) {
		return xlsGoods.getStr(idOfGoods, 2);
	}

	private String getNameTYpe() {
		String str = "";
		switch (manType) {
		case 1:
			str = "野蛮人";
			break;
		case 2:
			str = "猎人";
			break;
		case 3:
			str = "法师";
			break;
		}
		return "<1\n职业: " + str + ">";
	}

	private int[] getNumAttribyte(int lv, int size) {
		Vector vt = new Vector();
		int[] gs = getRareAttributeOfGoods(lv, size, vt);
		int[] random = new int[size];
		for (int i = 0; i < size; i++) {
			// 随机物品属性
			int rm = getRandom(0, vt.size());
			random[i] = rm;
			if (i > 0) {
				for (int j = 0; j < i; j++) {
					if (random[j] == rm) {
						rm = getRandom(0, vt.size());
						random[i] = rm;
						j = -1;
					}
				}
			}
			int values[] = (int[]) vt.elementAt(rm);
			int levelArray[] = map.getLevel();
			int hz = 0;
			// Map level tiers: 0-29 read column 5, 30-59 column 6, 60-89 column 7, and 90 or more
			// fall to the default column 5.
			switch (levelArray[0] / 30) {
			case 1:
				hz = xlsAttribute.getInt(values[0], 6);
				break;
			case 2:
				hz = xlsAttribute.getInt(values[0], 7);
				break;
			default:
				hz = xlsAttribute.getInt(values[0], 5);
				break;
			}
			int addValue = 1;
			// Rows 0 and 1 take their bound from goods column 9. Example: map level 37 gives 37%10
			// = 7 and 7/5 = 1, so the roll uses the upper half of the range.
			if (values[0] == 0 || values[0] == 1) {
				short value = xlsGoods.getShort(idOfGoods, 9);
				System.out.println("如果是增加攻击里和防御力的随机值:" + value);
				if ((levelArray[0] % 10) / 5 < 1) {
					addValue = getRandom(1, value / 2);
				} else {
					addValue = getRandom(value / 2, value);
				}
			} else {
				addValue = getRandom(1, hz);
			}
			// Packed as described on otherValue, decoded with %100 and /100 by setSee and
			// readGoods.
			gs[i] = 100 * addValue + values[0];
		}
		return gs;
	}

	private byte getNumOfAddition() {
		return xlsGoods.getByte(idOfGoods, 6);
	}

	/**
	 * 获取随机属性
	 * 
	 * @param type
	 * @param size
	 * @return
	 */
	private int[] getRareAttributeOfGoods(int type, int size, Vector vt) {
		// Returned zero-filled; candidates go into vt and getNumAttribyte fills the array.
		int gs[] = new int[size];
		int place = 1;
		// place becomes 10^(6-type), so the test below reads one decimal digit of column 2 for
		// each type. Example: type 3 gives place 1000 and reads the fourth digit from the right.
		for (int i = 0; i < STRONGTOTALNUM + 1 - type; i++) {
			place = place * 10;
		}
		// Keeps rows whose selected digit is 1 and whose required level in column 3 is no higher
		// than modeOfGame, each boxed in an array.
		for (int i = 0; i < xlsAttribute.totalRow; i++) {
			int digit = xlsAttribute.getInt(i, 2) / place % 10;
			byte lvNeed = xlsAttribute.getByte(i, 3);
			if (digit == 1 && lvNeed <= modeOfGame) {
				int rm[] = { i };
				vt.addElement(rm);
			}
		}
		return gs;
	}

	private int getRateOfStrong() {
		// Example: strongNum 0 gives 96%, 9 gives 60%, and every later upgrade stays at 60%.
		int rate = 100 - (strongNum + 1) * 4;
		if (rate < 60) {
			rate = 60;
		}
		return rate;
	}

	public static int getSizeOfAllGoods() {
		return xlsGoods.totalRow;
	}

	private String getStone() {
		String str = "\n";
		for (int i = 0; i < inSetNum.length; i++) {
			Goods g = null;
			// Only codes above 0 are decoded; anything else is listed as an empty socket.
			if (inSetNum[i] > 0) {
				g = new Goods(inSetNum[i]);
			}
			if (g == null) {
				str += "孔" + (i + 1) + "：<1没镶嵌宝石>\n";
			} else {
				str += "<2孔" + (i + 1) + "：" + g.getInforOfGoods(0) + ">\n";
			}
		}
		return str;
	}

	private String[] getString(Vector v) {
		String[] str = new String[v.size()];
		for (int i = 0; i < v.size(); i++) {
			str[i] = (String) v.elementAt(i);
		}
		return str;
	}

	/**
	 * 获取物品套装的Id
	 * 
	 * @param idOfGoods
	 * @return
	 */
	public static byte getSuitIDOfGoods(int idOfGoods) {
		return xlsGoods.getByte(idOfGoods, 8);
	}

	public static int getSuitId(int idOfGoods) {
		return xlsGoods.getByte(idOfGoods, 8);
	}

	/**
	 * 获取物品类型
	 * 
	 * @param idOfGoods
	 * @return
	 */
	public static short getTypeOfGoods(int idOfGoods) {
		return xlsGoods.getShort(idOfGoods, 1);
	}

	/**
	 * 获取数值增量
	 * 
	 * @return
	 */
	private int getValueOfStrength() {
		// Grows linearly: each upgrade adds the same per-item gain from the stone helper.
		return strongNum * stone.getValueOfStrengthWidthGoods(this);
	}

	/**
	 * 根据职业不同调整物品数值
	 */
	private void initDataOfDifferentMan() {
		// Works on a copy so the stored value changes only if the result stays positive. Example:
		// slot 2, class 3, use level 25, value 40 gives 40 - 2*8 = 24. Class 1 and any class not
		// listed keep the table value.
		short needPoint = valueOfGoods;
		switch (getTypeofGoods()) {
		case 1:
		case 4:
		case 5:
			switch (manType) {
			case 1:
				break;
			case 2:
				needPoint -= ((levelOfUse / 10)) * 4;
				break;
			case 3:
				needPoint -= ((levelOfUse / 10)) * 3;
				break;
			}
			break;
		case 2:
			switch (manType) {
			case 1:
				break;
			case 2:
				needPoint -= ((levelOfUse / 10)) * 7;
				break;
			case 3:
				needPoint -= ((levelOfUse / 10)) * 8;
				break;
			}
			break;
		case 3:
			switch (manType) {
			case 1:
				break;
			case 2:
				needPoint -= ((levelOfUse / 10)) * 8;
				break;
			case 3:
				needPoint -= ((levelOfUse / 10)) * 12;
				break;
			}
			break;
		}
		if (needPoint > 0) {
			valueOfGoods = needPoint;
		}
	}

	private void initStengthValue() {
		if (isEquip()) {
			// Slots 1, 2, 4 and 5 give defence, 3 and 6 attack, always using the upgraded value.
			switch (getTypeofGoods()) {
			case 1:
			case 2:
			case 4:
			case 5:
				defendOfGood = getValueOfGoods();
				break;
			case 3:
			case 6:
				attackOfGood = getValueOfGoods();
				break;
			}
		}
	}

	/**
	 * Must run before any Goods is constructed.
	 */
	public static void initXls(Z1 z) {
		xlsGoods = new XlsData("/Goods.xls", z);
		xlsAttribute = new XlsData("/Attribute.xls", z);
		stone = new Stone(z);
	}

	/**
	 * 是否是攻击类型
	 * 
	 * @return
	 */
	private boolean isAttackType() {
		boolean b = false;
		int type = getTypeofGoods();
		final int[] attackType = { 3, 6 };
		for (int i = 0; i < attackType.length; i++) {
			if (type == attackType[i] && isEquip()) {
				b = true;
				break;
			}
		}
		return b;
	}

	/**
	 * 是否护甲类型
	 * 
	 * @return
	 */
	private boolean isDefendType() {
		boolean b = false;
		int type = getTypeofGoods();
		final int[] attackType = { 1, 2, 4, 5 };
		for (int i = 0; i < attackType.length; i++) {
			if (type == attackType[i] && isEquip()) {
				b = true;
				break;
			}
		}
		return b;
	}

	/**
	 * 是否能够强化的类型
	 * 
	 * @return
	 */
	private boolean isStrongType() {
		boolean b = false;
		for (int i = 0; i < StrongType.length; i++) {
			if (typeOfGoods == StrongType[i]) {
				b = true;
				break;
			}
		}
		return b;
	}

	/**
	 * 是否是人物类型
	 * 
	 * @return
	 */
	private boolean isTypeOfHero() {
		return manType == Hero.heroType || manType == 0;
	}

	/**
	 * 随机 凹槽
	 */
	private void randomRut() {
		// Reset first so items whose type takes no sockets end with none.
		isHave = false;
		inSetNum = null;
		for (int i = 0; i < xiangType.length; i++) {
			if (typeOfGoods == xiangType[i]) {
				// initInset clamps this roll to at most 3 sockets.
				int size = getRandom(1, 5);
				initInset(size);
			}
		}
	}

	/**
	 * 物品数量加1
	 */
	public void addCountNum() {
		numOfGoods++;
	}

	/**
	 * 绘制物品图像 和 数量
	 * 
	 * @param g
	 */
	public void drawImg(Graphics g) {
		drawImg(g, x, y);
	}

	public void drawImg(Graphics g, int x, int y) {
		if (imgOfGoods != null) {
			g.drawImage(imgOfGoods, x, y, 0);
			if (numOfGoods > 1) {
				// The count overlay is drawn only for stacks above one, shifted one pixel up and
				// left.
				drawNum0(g, game_2.gameM.num3, numOfGoods, x - 1, y - 1, 10);
			}
		}
	}

	/**
	 * 装备到身上
	 */
	public void equipGoods() {
		place = 1;
	}

	/**
	 * Type 0 offers Store, type 1 Take out; Detail and Cancel always follow.
	 */
	public String[] getAccessTitle(int type) {
		Vector vt = new Vector();
		switch (type) {
		case 0:
			vt.addElement(itemsOfGoods[8]);
			break;
		case 1:
			vt.addElement(itemsOfGoods[7]);
			break;
		}
		vt.addElement(itemsOfGoods[4]);
		vt.addElement("取消");
		return getString(vt);
	}

	/**
	 * 获取背景颜色
	 * 
	 * @return
	 */
	public int getBgColor() {
		// Checked in this order, so a high-grade item shows 2 even if it is also upgraded.
		if (isHeightGoods()) {
			// 高级
			return 2;
		}
		if (isSuit()) {
			// 套装
			return 3;
		}
		if (isSee()) {// 已强化
			return 1;
		}
		return 0;
	}

	/**
	 * 获取所有怪物的掉宝石
	 */
	public int[] getGoodsOfDropStone() {
		// Fixed ids 81 to 85.
		int[] equipGroup = new int[5];
		for (int i = 0; i < equipGroup.length; i++) {
			equipGroup[i] = i + 81;
		}
		return equipGroup;
	}

	/**
	 * 获取物品所对应的Index
	 * 
	 * @param msg
	 * @return
	 */
	public int getIndexOfItems(String msg) {
		for (int i = 0; i < itemsOfGoods.length; i++) {
			if (msg.equals(itemsOfGoods[i])) {
				return i;
			}
		}
		return -1;
	}

	protected String getInfor() {
		String str = getInforOfType() + getValueOfGoods();
		// The requirement is marked with warning markup when the hero's level is below it.
		if (levelOfUse > hero.level) {
			str += "<\n<1使用等级:" + levelOfUse + ">";
		} else {
			str += "<\n使用等级:" + levelOfUse;
		}
		return str;
	}

	/**
	 * 获取商库信息
	 * 
	 * @return
	 */
	public String getInforOfBuy() {
		String str = "";
		if (isEquip()) {
			str = getInfor();
		} else if (isStone()) {
			str = stone.getInforOfStone(this);
		} else if (isDrug()) {
			str = getInforOfDrog();
		} else if (isHigthGoods() || isHightGoodsOfMetral()) {
			str = getInforOfCompose();
		}
		// Both the base price and the discounted price are shown, with the hero's money after the
		// slash.
		str += "\n基本价格:" + getPirceOfBase();
		str += "\n<2购买价格:" + getPriceOfRate() + "/" + hero.money + ">";
		return str;
	}

	/**
	 * 获取出售信息
	 * 
	 * @return
	 */
	public String getInforOfCell() {
		String str = getInfor();
		str += "\n价格:" + getMoneyOfSell();
		return str;
	}

	public String getInforOfCompose() {
		return xlsGoods.getStr(idOfGoods, 14);
	}

	/**
	 * 获取详细物品信息
	 * 
	 * @param type
	 * @return
	 */
	public String getInforOfGoods(int type) {
		String str = "";
		if (!isNoSuit()) {// 套装
			str = getInforOfSuit();
		} else if (isEquip()) {// 装备
			str = getInforOfWeapon(type);
		} else if (isStone()) {
			str = stone.getInforOfStone(this);
		} else if (isDrug()) {
			str = getInforOfDrog();
		} else if (isHigthGoods() || isHightGoodsOfMetral()) {
			str = getInforOfCompose();
		}
		return str;
	}

	/**
	 * 获取强化后数值
	 * 
	 * @return
	 */
	public String getInforOfStrength() {
		int lv = getValueOfGoods();
		String str = "升级次数:" + strongNum + "/" + getMaxLevelValue();
		str += "\n" + getInforOfType() + lv + "→<2"
				+ (lv + stone.getValueOfStrengthWidthGoods(this)) + ">";
		if (strongNum >= getMaxLevelValue()) {
			str += "\n\n<1升级封顶了>\n兑换里的<4升级上限石>可以增加升级上限";
		} else {
			str += "\n成功几率:" + getRateOfStrong() + "%";
			str += "\n需金币:" + getMoneyOfStrength() + "/" + hero.money;
		}
		return str;
	}

	/**
	 * 获取物品最高升级
	 * 
	 * @return
	 */
	public int getMaxLevelValue() {
		return buyLevelUp + STRONGTOTALNUM;
	}

	/**
	 * 获取查看物品的价钱
	 * 
	 * @return
	 */
	public int getMoneyOfSee() {
		final byte TIMES = 100;
		final byte LVINTERVAL = 10;
		final int BASEMONEY = 50;
		int totalNum = 0;
		if (!isSee()) {
			totalNum = (levelOfUse / LVINTERVAL) * TIMES + BASEMONEY;
		}
		return totalNum;
	}

	protected int getMoneyOfSell() {
		return getPirceOfBase() / 5;
	}

	/**
	 * 获取强化的价格
	 * 
	 * @return
	 */
	public int getMoneyOfStrength() {
		final int BASEMONEY = 70;
		final byte LEVELINTERVAL = 10;
		int totalNum = (levelOfUse / LEVELINTERVAL + 1) * BASEMONEY
				* (strongNum + 1);
		if (isSuit()) {
			totalNum = totalNum * 3;
		}
		return totalNum;
	}

	public String getName() {
		return getName(0);
	}

	/**
	 * 获取强化物品的名字
	 * 
	 * @return
	 */
	public String getNameOfStrong() {
		return getName(1);
	}

	public int getPirceOfBase() {
		return priceGood;
	}

	/**
	 * 获取打折后的价钱
	 * 
	 * @return
	 */
	public int getPriceOfRate() {
		// Example: price 250 with a 15% discount gives 250*85/100 = 212, using integer division.
		int rate = hero.selfGood.valueAttribute[Attribute.value_rateMoney];
		rate = 100 - rate;
		int priceOfRate = priceGood * rate / 100;
		return priceOfRate;
	}

	/**
	 * @return 0 成功 1 失败 4 已达升级上限
	 */
	public int getResultOfStength() {
		int result = 1;
		int rate = getRateOfStrong();
		if (strongNum >= getMaxLevelValue()) {
			result = 4;
		} else if (getRandomOf100() <= rate && strongNum < getMaxLevelValue()) {
			strongNum++;
			initStengthValue();
			result = 0;
		}
		return result;
	}

	public int getSize() {
		return numOfGoods;
	}

	public String getStone(int k) {
		return stone.getStone(this, k);
	}

	/**
	 * 获取宝石的数值和合成需求
	 * 
	 * @return
	 */
	public String getStoneOfGoods() {
		String str = "需3个";
		// Grades 1 to 3 name the required stone; any other grade leaves only the count.
		switch (gradeOfGoods) {
		case 1:
			str += "1级" + nameOfGoods;
			break;
		case 2:
			str += "2级" + nameOfGoods;
			break;
		case 3:
			str += "3级" + nameOfGoods;
			break;
		}
		// The shown value scales with grade: value*(grade+1).
		return getInforOfType() + getValueOfGoods() * (gradeOfGoods + 1) + "\n"
				+ str;
	}

	public int getStrongNum() {
		return strongNum;
	}

	public String[] getTitleOfGoods(int type) {
		Vector vt = new Vector();
		// Example: an unupgraded hero item in the pack gives Detail, Equip, then Upgrade, Inset,
		// and Discard, with Detail not added twice.
		if (isAtPack()) {
			addItem(vt);
		}
		if (isStrongType()) {
			vt.addElement(itemsOfGoods[2]);
		}
		if (inSetNum != null) {
			vt.addElement(itemsOfGoods[3]);
		}
		boolean b = true;
		for (int i = 0; i < vt.size(); i++) {
			String str = vt.elementAt(i).toString();
			if (itemsOfGoods[4].equals(str)) {
				b = false;
			}
		}
		// Detail is added only if addItem did not already add it.
		if (b) {
			vt.addElement(itemsOfGoods[4]);
		}
		if (isAtPack()) {
			vt.addElement(itemsOfGoods[5]);
		}
		return getString(vt);
	}

	public int getTypeAOfGoods() {
		return typeOfGoods / 1000;
	}

	public int getTypeofGoods() {
		return typeOfGoods % 10;
	}

	/**
	 * 获取强化后数值
	 * 
	 * @return
	 */
	public int getValueOfGoods() {

		return valueOfGoods + getValueOfStrength();
	}

	/**
	 * 初始化掉落列表
	 * 
	 * @return
	 */
	public int[] getgoodsOfDropAll(int lvOfMap, int level) {
		// Equipment ids come first, then drugs, and the five stones only when level is 1.
		int list[] = getGoodsOfDropEquip(lvOfMap);
		int listOfDrog[] = getGoodsOfDropDrag(lvOfMap);
		int listOfStone[] = getGoodsOfDropStone();
		int totalNum = list.length + listOfDrog.length;
		boolean withStones = false;
		if (level == 1) {
			totalNum += listOfStone.length;
			withStones = true;
		}
		int items[] = new int[totalNum];
		int k = 0;
		for (int i = 0; i < list.length; i++) {
			items[k] = list[i];
			k++;
		}
		for (int i = 0; i < listOfDrog.length; i++) {
			items[k] = listOfDrog[i];
			k++;
		}
		if (withStones) {
			for (int i = 0; i < listOfStone.length; i++) {
				items[k] = listOfStone[i];
				k++;
			}
		}
		return items;
	}

	/**
	 * 初始化数据
	 * 
	 * @param id
	 * @param isSuit
	 */
	public void initGoods(int id, boolean isSuit) {
		idOfGoods = id;
		// Marks ids past the last row so callers can check isOk.
		if(idOfGoods>xlsGoods.totalRow-1){
			isOk = false;
		}
		// Suit id and type are read before the name, because getNameOfGoods tests isEquip and
		// isNoSuit.
		suitIdOfGoods = getSuitIDOfGoods(idOfGoods);
		typeOfGoods = getTypeOfGoods(idOfGoods);
		// The class is read first: the name and the class value adjustment depend on it.
		manType = xlsGoods.getByte(idOfGoods, 10);
		nameOfGoods = getNameOfGoods(idOfGoods);
		levelOfUse = xlsGoods.getByte(idOfGoods, 3);
		valueOfGoods = xlsGoods.getShort(idOfGoods, 4);
		// Runs after use level and base value are read, since it uses both.
		initDataOfDifferentMan();
		priceGood = xlsGoods.getInt(idOfGoods, 5);
		imgOfGoods = getImgOfGoods(idOfGoods);
		if (!isNoSuit()) {
			suit = new Suit(suitIdOfGoods);
		}
		// Last, so attack or defence reflects the class-adjusted value.
		initStengthValue();
	}

	/**
	 * 初始化镶嵌凹槽
	 * 
	 * @param size
	 */
	public void initInset(int size) {
		if (size > 3) {
			size = 3;
		}
		// For a size of 0 or less, inSetNum is left as it was.
		if (size > 0) {
			isHave = true;
		} else {
			isHave = false;
		}
		if (isHave) {
			inSetNum = new int[size];
			for (int i = 0; i < size; i++) {
				inSetNum[i] = -1;
			}
			return;
		}
	}

	/**
	 * The name depends on manType, so call this after changing the class, for example after
	 * setTypeOfMan.
	 */
	public void initName() {
		nameOfGoods = getNameOfGoods(idOfGoods);
	}

	/**
	 * Adds each socketed stone's bonus to wg's attributes, choosing the attribute by the stone's
	 * group and its slot digit minus one; slot digits must be 1 to 5.
	 */
	public void initStoneValue(Goods wg) {
		if (inSetNum != null) {
			for (int j = 0; j < inSetNum.length; j++) {
				if (inSetNum[j] > -1) {
					int id = inSetNum[j] % 1000;
					Goods g = new Goods(id, false);
					g.gradeOfGoods = (byte) (inSetNum[j] / 10000);
					g.placeOfStone = (byte) ((inSetNum[j] / 1000) % 10);
					switch (g.placeOfStone) {
					case 0:
						int valueOfGrade = stone.getValueSone(g, 3);
						int inds[] = { 2,// 力量
								3,// 敏捷
								12,// 魔法
								8,// 体力
								4// 精神
						};
						int k = g.getTypeofGoods() - 1;
						// Indices in this first table are used minus one, unlike the other two
						// groups.
						wg.valueAttribute[inds[k] - 1] += valueOfGrade;
						break;
					case 1:
						valueOfGrade = stone.getValueSone(g, 4);
						int inds1[] = { 20,// 穿刺
								21,// 强击
								23,// 命中
								22,// 回避
								19// 致命
						};
						k = g.getTypeofGoods() - 1;
						// Example: a group 1 stone with slot digit 2 adds to attribute 21.
						wg.valueAttribute[inds1[k]] += valueOfGrade;
						break;
					case 2:
						valueOfGrade = stone.getValueSone(g, 5);
						final int inds2[] = { 13, 14, 16, 15, 17 };
						k = g.getTypeofGoods() - 1;
						wg.valueAttribute[inds2[k]] += valueOfGrade;
						break;
					}
				}
			}
			return;
		}
	}

	public boolean isAtBox() {
		return place == 2;
	}

	public boolean isAtPack() {
		return place == 0;
	}

	public boolean isAtPlace(int place) {
		return this.place == place;
	}

	public boolean isBackHome() {
		return typeOfGoods == 4003;
	}

	public boolean isCanadd() {
		return numOfGoods < getNumOfAddition();
	}

	public boolean isCanequip() {
		return manType == heroType || manType == 0;
	}

	public boolean isDrug() {
		return getTypeAOfGoods() == 3 && isNoSuit();
	}

	public boolean isDrugOfHp() {
		// Use types 1 to 19 restore HP and 21 to 29 MP; 20 itself is neither.
		int typeOfUseGoods = typeOfGoods % 100;
		return isDrug() && typeOfUseGoods > 0 && typeOfUseGoods < 20;
	}

	public boolean isDrugOfMp() {
		int typeOfUseGoods = typeOfGoods % 100;
		return isDrug() && typeOfUseGoods > 20 && typeOfUseGoods < 30;
	}

	public boolean isEquip() {
		return getTypeAOfGoods() == 1;
	}

	public boolean isHeightGoods() {
		return getTypeAOfGoods() == 5;
	}

	public boolean isHightGoodsOfMetral() {
		return getTypeAOfGoods() == 4 && isNoSuit();
	}

	public boolean isHigthGoods() {
		return getTypeAOfGoods() == 5 && isNoSuit();
	}

	public boolean isNoSuit() {
		return suitIdOfGoods == 0;
	}

	public boolean isRings() {
		return getTypeofGoods() == 6;
	}

	public boolean isSameId(Goods wg) {
		return idOfGoods == wg.idOfGoods;
	}

	public boolean isSameIdAndPlace(Goods g, int place) {
		return idOfGoods == g.idOfGoods && isAtPlace(place);
	}

	public boolean isSameType(Goods g) {
		return typeOfGoods == g.typeOfGoods;
	}

	public boolean isSee() {
		return isSee == 1;
	}

	public boolean isStone() {
		return getTypeAOfGoods() == 2 && isNoSuit();
	}

	public boolean isSuit() {
		return suitIdOfGoods > 0;
	}

	public boolean isWearing() {
		return place == 1;
	}

	/**
	 * 放入身上
	 */
	public void putBody() {
		place = 1;
	}

	/**
	 * 放入包裹
	 */
	public void putPack() {
		place = 0;
	}

	/**
	 * 读取物品
	 * 
	 * @param dis
	 */
	public void readGoods(DataInputStream dis) {
		try {
			short totalData = dis.readShort();
			// Example: 452 unpacks to id 45 and place 2.
			idOfGoods = totalData / 10;
			place = (byte) (totalData % 10);
			initGoods(idOfGoods, false);
			// 强化数据
			byte strongData = dis.readByte();
			// Example: byte 32 gives strongNum 3 and grade 2.
			gradeOfGoods = (byte) (strongData % 10);
			strongNum = (byte) (strongData / 10);
			// initGoods computed attack or defence before the upgrades were read.
			initStengthValue();
			// 获取宝石的位置
			if (isStone()) {
				// Present only for stones, matching saveGoods.
				placeOfStone = dis.readByte();
			}
			// 读取凹槽信息
			int rut = dis.readByte();
			// A count of 0 leaves sockets as initGoods left them.
			if (rut > 0) {
				isHave = true;
				inSetNum = new int[rut];
				for (int j = 0; j < rut; j++) {
					inSetNum[j] = dis.readShort();
				}
			}
			// 读取物品数量
			numOfGoods = dis.readByte();
			// 是否强化过
			isSee = dis.readByte();
			// 人物类型
			manType = dis.readByte();
			// 游戏模式
			typeOfMode = dis.readByte();
			// 装备属性数据
			if (isSee > 0) {
				byte num = dis.readByte();
				otherValue = new int[num];
				for (int j = 0; j < num; j++) {
					otherValue[j] = dis.readInt();
					// Reapplies each rolled attribute from its packed form.
					valueAttribute[otherValue[j] % 100] = otherValue[j] / 100;
				}
			}
		} catch (IOException e) {
			System.out.println("读取物品数据有问题");
			e.printStackTrace();
		}

	}

	/**
	 * 存储物品
	 * 
	 * @param dos
	 */
	public void saveGoods(DataOutputStream dos) {
		try {
			// 总的数据
			dos.writeShort(idOfGoods * 10 + place);
			// 强化的数据
			dos.writeByte(gradeOfGoods + strongNum * 10);
			// 获取宝石的位置
			if (isStone()) {
				dos.writeByte(placeOfStone);
			}
			// 存储凹槽数据
			if (isHave) {
				dos.writeByte(inSetNum.length);
				for (int j = 0; j < inSetNum.length; j++) {
					dos.writeShort(inSetNum[j]);
				}
			} else {
				dos.writeByte(0);
			}
			// 存储数量
			dos.writeByte(numOfGoods);
			// 是否强化过
			dos.writeByte(isSee);
			// 人物类型
			dos.writeByte(manType);
			// 游戏模式
			dos.writeByte(typeOfMode);
			if (isSee > 0) {
				dos.writeByte(otherValue.length);
				for (int j = 0; j < otherValue.length; j++) {
					dos.writeInt(otherValue[j]);
				}
			}
		} catch (IOException e) {
			System.out.println("保存物品数据有问题");
			e.printStackTrace();
		}

	}

	/**
	 * 镶嵌宝石
	 * 
	 * @param i
	 * @param g
	 */
	public void setInsetGoods(int i, Goods g) {
		inSetNum[i] = -1;
		// The socket group comes from this item's slot. Example: slot 3 gives group 2, so stone 83
		// at grade 1 packs to 12083; the stone object's placeOfStone is also changed.
		g.placeOfStone = (byte) (getTypeofGoods() - 1);
		inSetNum[i] = g.idOfGoods % 1000 + (g.placeOfStone) * 1000
				+ (g.gradeOfGoods * 10000);
	}

	/**
	 * 强化物品，随机品级、凹槽和稀有属性
	 */
	public void setSee() {
		// 普通装备才随机品级和凹槽
		if (isNoSuit() && isEquip()) {
			// Grade and sockets are rolled only for plain equipment; suit items keep theirs.
			gradeOfGoods = (byte) (getRandom(0, 3));
			randomRut();
		}
		int rm = getRandom(0, 100);
		int lv = getRandom(1, 3);
		int type = getTypeofGoods();
		int size;
		// The smaller batch of rare attributes is possible only while Agame.isTeach is false.
		if (rm <= 40 && !Agame.isTeach) {
			size = getRandom(1, 3);
		} else {
			size = getRandom(2, 5);
		}
		initAttributeData();
		otherValue = getNumAttribyte(type, size);
		for (int i = 0; i < size; i++) {
			valueAttribute[otherValue[i] % 100] = otherValue[i] / 100;
		}
		// Must come before isSee is set, since getMoneyOfSee returns 0 afterwards; the hero's
		// money is not checked here.
		hero.money = hero.money - getMoneyOfSee();
		isSee = 1;
	}

	/**
	 * 设置物品拾取数量
	 * 
	 * @param size
	 */
	public void setSize(int size) {
		// Stored as a byte, as the save format writes it.
		numOfGoods = (byte) size;
	}

	/**
	 * 随机设置物品职业
	 */
	public void setTypeOfMan() {
		if (isNoSuit() && !isRings()) {
			// Only plain items that are not rings get a random class.
			manType = (byte) getRandom(1, 4);
		}
	}

	public String toString() {
		return nameOfGoods + " 类型:" + manType;
	}

	/**
	 * 使用物品
	 */
	public void useGoods() {
		if (isDrugOfHp()) {
			hero.useDrug(0, getValueOfGoods());
		} else if (isDrugOfMp()) {
			hero.useDrug(1, getValueOfGoods());
		} else if (isHeightGoods()) {
			// High goods pass their use type and the base value, not the upgraded value.
			hero.useCompose(typeOfGoods % 100, valueOfGoods);
		}
		// The count drops for any item type, even one that matched no branch above.
		numOfGoods--;
	}

}
