package com.sy.good;

import com.sy.main.XCanvas;
import com.sy.menu.Rect;
import com.sy.sprite.Hero;
import com.sy.version1.ColorFont;
import com.sy.version1.Component;
import com.sy.version1.Z1;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The hero's goods: the pack (place 0), the worn gear (place 1, one piece per subtype 1..6) and
 * the storage box at home (place 2). The pack has PACK_CELLS + buyCellsOfPack cells, the box
 * BOX_CELLS + buyCellsOfBox; a stack takes one cell.
 * <p>
 * Two screens: the pack tab of the game menu (worn gear above, pack below; toPackState while
 * state is 301) and the storage screen of state 202 (box above, pack below; a script sets state
 * 202 and calls toPackState). Fire opens the actions of the selected goods (Goods.itemsOfGoods,
 * plus "卸下" for worn gear), key 7 goes back.
 * <p>
 * Saves: savePackData writes buyCellsOfPack (byte), the count of pack and worn goods (short),
 * then each Goods.saveGoods; saveBoxOfHome the same for the box with buyCellsOfBox.
 */
public class PackData {
	public int buyCellsOfPack;
	public int buyCellsOfBox;
	private static final int PACK_CELLS = 24;
	private static final int BOX_CELLS = 18;
	private static final int COLS = 6;
	private static final int STEP = 24;
	private static final int BODY = 0, PACK = 1, BOX = 2;
	private static final int S_NONE = 0, S_GRID = 1, S_MENU = 2, S_INFO = 3, S_SOCKET = 4, S_STONE = 5;
	private static final int DO_NOTHING = 0, DO_SEE = 1, DO_UPGRADE = 2;
	private static final String TAKE_OFF = "卸下";
	/** Pack goods and worn goods, told apart by Goods.place. */
	private Vector goods = new Vector();
	private Vector box = new Vector();
	private int sub = S_NONE;
	private int area, cell;
	private int[] top = new int[2];
	private int panelX, panelY;
	private Goods curGood;
	private String[] menuItems;
	private UIList list;
	private int socket;
	private Vector stones;
	private int infoAction;
	private ColorFont infoFont = new ColorFont();

	public PackData() {
		infoFont.setScroll(true, 148, 138);
	}

	/**
	 * Removes one unit of the goods id with the given grade from the pack.
	 */
	public void removeGood(int id, int grade) {
		for (int i = 0; i < goods.size(); i++) {
			Goods g = (Goods) goods.elementAt(i);
			if (g.idOfGoods == id && g.gradeOfGoods == grade && g.isAtPack()) {
				removeOne(goods, g);
				return;
			}
		}
	}

	/**
	 * Units of the goods id in the pack.
	 */
	public int getGoodsCount(int id) {
		return getGoodesOfSameIDAndLevel(id, -1);
	}

	public void addGood(int id, boolean isSuit) {
		addGoodsOfPack(new Goods(id, isSuit));
	}

	/**
	 * Adds one unit of the goods g at the given grade (g itself stays as it is).
	 */
	public void addGood(Goods g, int grade) {
		Goods ng = new Goods(g.idOfGoods, false);
		ng.gradeOfGoods = (byte) grade;
		addGoodsOfPack(ng);
	}

	/**
	 * Units in the pack of the goods id with the given grade (-1: any grade).
	 */
	public int getGoodesOfSameIDAndLevel(int id, int grade) {
		int num = 0;
		for (int i = 0; i < goods.size(); i++) {
			Goods g = (Goods) goods.elementAt(i);
			if (g.idOfGoods == id && g.isAtPack() && (grade < 0 || g.gradeOfGoods == grade)) {
				num += g.numOfGoods;
			}
		}
		return num;
	}

	/**
	 * The suit pieces the hero can wear, offered for dark stones in the game menu's suit tab.
	 */
	public Vector getHeightGoods() {
		Vector v = new Vector();
		for (int i = 0; i < Goods.getSizeOfAllGoods(); i++) {
			if (Goods.getSuitId(i) > 0) {
				Goods g = new Goods(i, true);
				if (g.isCanequip()) {
					v.addElement(g);
				}
			}
		}
		return v;
	}

	/**
	 * Opens the pack screen (the storage screen when state is 202).
	 */
	public void toPackState() {
		sub = S_GRID;
		area = PACK;
		cell = 0;
		top[0] = top[1] = 0;
		if (XCanvas.state == 202) {
			panelX = (Component.gameW - 176) / 2;
			panelY = (Component.gameH - 208) / 2;
		}
	}

	public void initGoodImage(Z1 z) {
		// The goods icons are loose resources (res/ico), loaded by Agame; this refreshes the
		// images of goods read before those were there.
		refreshImages(goods);
		refreshImages(box);
	}

	public void keyPressed(int key) {
		switch (sub) {
		case S_GRID:
			keyGrid(key);
			break;
		case S_MENU:
			list.keyPressed(key);
			if (isFire(key)) {
				sub = S_GRID;
				doAction(menuItems[list.getSelectedIndex()]);
			} else if (key == 7) {
				sub = S_GRID;
			}
			break;
		case S_INFO:
			if (key == 2 || key == 56) {
				ColorFont.down();
			} else if (isFire(key) && infoAction != DO_NOTHING) {
				doInfoAction();
			} else if (key == 7 || isFire(key)) {
				sub = S_GRID;
			}
			break;
		case S_SOCKET:
			list.keyPressed(key);
			if (isFire(key)) {
				chooseSocket(list.getSelectedIndex());
			} else if (key == 7) {
				sub = S_GRID;
			}
			break;
		case S_STONE:
			list.keyPressed(key);
			if (isFire(key)) {
				inlay((Goods) stones.elementAt(list.getSelectedIndex()));
			} else if (key == 7) {
				sub = S_GRID;
			}
			break;
		}
	}

	/**
	 * Whether the goods g fits at place (0 pack, 2 box): a stack of it with room, or a free cell.
	 */
	public boolean isCanAddOfPack(Goods g, int place) {
		Vector v = place == 2 ? box : goods;
		return getStack(v, g, place) != null || getUsedCells(v, place) < getCells(place);
	}

	/**
	 * Puts the goods g into the pack, on a stack of it when there is one; "背包已满" when it
	 * does not fit.
	 */
	public void addGoodsOfPack(Goods g) {
		if (isCanAddOfPack(g, 0)) {
			put(goods, g, 0);
		} else {
			XCanvas.message("背包已满");
		}
	}

	/**
	 * Removes one unit of the goods id (any grade) from the pack.
	 */
	public void removeGoods(int id) {
		for (int i = 0; i < goods.size(); i++) {
			Goods g = (Goods) goods.elementAt(i);
			if (g.idOfGoods == id && g.isAtPack()) {
				removeOne(goods, g);
				return;
			}
		}
	}

	/**
	 * Draws the pack tab of the game menu: worn gear and pack inside the panel at x, y.
	 */
	public void drawGoodsOfPackAndBody(Graphics g, int x, int y) {
		panelX = x;
		panelY = y;
		Rect.draw_Rect(g, x + 4, y + 23, 169, 178, 1);
		drawArea(g, BODY);
		drawArea(g, PACK);
		drawBottom(g);
	}

	/**
	 * Draws the storage screen (state 202), then the cursor and the open list or text.
	 */
	public void paint(Graphics g) {
		g.setClip(0, 0, Component.gameW, Component.gameH);
		if (XCanvas.state == 202) {
			Rect.draw_Rect(g, panelX, panelY, 176, 208, 2);
			g.setColor(0xffffff);
			g.drawString("仓库", panelX + 88, panelY + 4, Graphics.TOP | Graphics.HCENTER);
			drawArea(g, BODY);
			drawArea(g, PACK);
			drawBottom(g);
		}
		if (sub == S_NONE) {
			return;
		}
		int[] p = getCellPoint(area, cell - top[area] * COLS);
		g.setColor(0xffff00);
		g.drawRect(p[0] - 1, p[1] - 1, STEP - 1, STEP - 1);
		switch (sub) {
		case S_MENU:
		case S_SOCKET:
		case S_STONE:
			list.paint(g);
			break;
		case S_INFO:
			Rect.draw_Rect(g, panelX + 8, panelY + 30, 160, 150, 1);
			infoFont.draw(g, panelX + 14, panelY + 36);
			break;
		}
	}

	/**
	 * A tap on a cell selects it, on the selected cell opens its actions, outside the panel goes
	 * back (key 7). On an open list a tap chooses a row, on the chosen row acts, outside the list
	 * closes it; a tap on an open text acts, outside it goes back. A tap on the touch pad is left
	 * to its key (the pad's 2 and 8 move through a list).
	 */
	public void pointerPressed(int px, int py) {
		if (XCanvas.onPad()) {
			return;
		}
		if (sub == S_INFO) {
			boolean in = px >= panelX + 8 && px < panelX + 168 && py >= panelY + 30 && py < panelY + 180;
			keyPressed(in ? 5 : 7);
			return;
		}
		if (sub != S_GRID) {
			if (sub != S_NONE) {
				int row = list.getRow(px, py);
				if (row < 0) {
					keyPressed(7);
				} else if (row == list.getSelectedIndex()) {
					keyPressed(5);
				} else {
					list.setSelectedIndex(row);
				}
			}
			return;
		}
		for (int a = 0; a < 2; a++) {
			for (int i = 0; i < getVisibleCells(a); i++) {
				int[] p = getCellPoint(a, i);
				if (px >= p[0] && px < p[0] + STEP && py >= p[1] && py < p[1] + STEP) {
					int c = i + top[a] * COLS;
					if (a == area && c == cell) {
						keyPressed(5);
					} else if (c < getAreaCells(a)) {
						area = a;
						cell = c;
					}
					return;
				}
			}
		}
		if (px < panelX || px >= panelX + 176 || py < panelY || py >= panelY + 208) {
			keyPressed(7);
		}
	}

	public void pointerReleased(int px, int py) {
		// Taps act when pressed.
	}

	public void readPackData(DataInputStream dis) {
		try {
			buyCellsOfPack = dis.readByte();
			goods = readGoods(dis);
		} catch (IOException e) {
			e.printStackTrace();
		}
		initSelfGood();
	}

	public void readBoxData(DataInputStream dis) {
		try {
			buyCellsOfBox = dis.readByte();
			box = readGoods(dis);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void savePackData(DataOutputStream dos) {
		saveGoods(dos, buyCellsOfPack, goods);
	}

	public void saveBoxOfHome(DataOutputStream dos) {
		saveGoods(dos, buyCellsOfBox, box);
	}

	/**
	 * Empties the pack and the worn gear (a new game); the box stays.
	 */
	public void removeAllGoods() {
		goods.removeAllElements();
		buyCellsOfPack = 0;
		sub = S_NONE;
		initSelfGood();
	}

	/**
	 * Adds the goods id and wears it when it is gear the hero type may wear.
	 */
	public void addAndequalGood(int id) {
		Goods g = new Goods(id, false);
		addGoodsOfPack(g);
		if (g.isEquip() && g.isCanequip() && g.isAtPack()) {
			equip(g);
		}
	}

	private Vector readGoods(DataInputStream dis) throws IOException {
		Vector v = new Vector();
		int n = dis.readShort();
		for (int i = 0; i < n; i++) {
			Goods g = new Goods();
			g.readGoods(dis);
			v.addElement(g);
		}
		return v;
	}

	private void saveGoods(DataOutputStream dos, int cells, Vector v) {
		try {
			dos.writeByte(cells);
			dos.writeShort(v.size());
			for (int i = 0; i < v.size(); i++) {
				((Goods) v.elementAt(i)).saveGoods(dos);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void refreshImages(Vector v) {
		for (int i = 0; i < v.size(); i++) {
			Goods g = (Goods) v.elementAt(i);
			g.imgOfGoods = Goods.getImgOfGoods(g.idOfGoods);
		}
	}

	/**
	 * Sums the worn gear into Hero.selfGood: attack (subtypes 3 and 6) or defence (the others)
	 * with upgrades, the rare attributes and the inlaid stones.
	 */
	private void initSelfGood() {
		Goods self = (Goods) Hero.selfGood;
		self.attackOfGood = 0;
		self.defendOfGood = 0;
		self.initAttributeData();
		for (int i = 0; i < goods.size(); i++) {
			Goods g = (Goods) goods.elementAt(i);
			if (g.isWearing()) {
				int t = g.getTypeofGoods();
				if (t == 3 || t == 6) {
					self.attackOfGood += g.getValueOfGoods();
				} else {
					self.defendOfGood += g.getValueOfGoods();
				}
				for (int j = 0; j < Attribute.MAXNUM; j++) {
					self.valueAttribute[j] += g.valueAttribute[j];
				}
				g.initStoneValue(self);
			}
		}
	}

	private int getCells(int place) {
		return place == 2 ? BOX_CELLS + buyCellsOfBox : PACK_CELLS + buyCellsOfPack;
	}

	private int getUsedCells(Vector v, int place) {
		int n = 0;
		for (int i = 0; i < v.size(); i++) {
			if (((Goods) v.elementAt(i)).isAtPlace(place)) {
				n++;
			}
		}
		return n;
	}

	private Goods getStack(Vector v, Goods g, int place) {
		for (int i = 0; i < v.size(); i++) {
			Goods s = (Goods) v.elementAt(i);
			if (s != g && s.isSameIdAndPlace(g, place) && s.gradeOfGoods == g.gradeOfGoods && s.isCanadd()
					&& s.inSetNum == null && !s.isSee()) {
				return s;
			}
		}
		return null;
	}

	/**
	 * Puts g at place in v, adding its units to a stack of it when there is one.
	 */
	private void put(Vector v, Goods g, int place) {
		Goods s = getStack(v, g, place);
		if (s != null) {
			s.setSize(s.numOfGoods + g.numOfGoods);
		} else {
			g.place = (byte) place;
			v.addElement(g);
		}
	}

	private void removeOne(Vector v, Goods g) {
		g.numOfGoods--;
		if (g.numOfGoods <= 0) {
			v.removeElement(g);
		}
	}

	/** Goods at place, in the order they came. */
	private Vector getGoodsAt(Vector v, int place) {
		Vector r = new Vector();
		for (int i = 0; i < v.size(); i++) {
			Goods g = (Goods) v.elementAt(i);
			if (g.isAtPlace(place)) {
				r.addElement(g);
			}
		}
		return r;
	}

	private Goods getWorn(int subtype) {
		for (int i = 0; i < goods.size(); i++) {
			Goods g = (Goods) goods.elementAt(i);
			if (g.isWearing() && g.getTypeofGoods() == subtype) {
				return g;
			}
		}
		return null;
	}

	/** Area 0 is the worn gear (the box on the storage screen), area 1 the pack. */
	private Goods getGoodsOfCell(int a, int c) {
		if (a == BODY && XCanvas.state != 202) {
			return getWorn(c + 1);
		}
		Vector v = a == BODY ? box : getGoodsAt(goods, 0);
		return c < v.size() ? (Goods) v.elementAt(c) : null;
	}

	private int getAreaCells(int a) {
		if (a == BODY) {
			return XCanvas.state == 202 ? getCells(2) : 6;
		}
		return getCells(0);
	}

	private int getRows(int a) {
		return XCanvas.state == 202 ? 3 : (a == BODY ? 1 : 4);
	}

	private int getVisibleCells(int a) {
		return Math.min(getRows(a) * COLS, getAreaCells(a) - top[a] * COLS);
	}

	private int[] getCellPoint(int a, int i) {
		int x = panelX + 16 + (i % COLS) * STEP;
		int y = panelY + 28 + (i / COLS) * STEP;
		if (a == PACK) {
			y += XCanvas.state == 202 ? 78 : 34;
		}
		int[] p = { x, y };
		return p;
	}

	private void drawArea(Graphics g, int a) {
		for (int i = 0; i < getVisibleCells(a); i++) {
			int[] p = getCellPoint(a, i);
			Goods good = getGoodsOfCell(a, i + top[a] * COLS);
			if (good != null) {
				XCanvas.goodBk.draw(g, p[0] + 1, p[1] + 1, good.getBgColor());
			}
			g.setColor(0x8a7a5a);
			g.drawRect(p[0], p[1], STEP - 3, STEP - 3);
			if (good != null) {
				good.drawImg(g, p[0] + 3, p[1] + 3);
			}
		}
	}

	/** The name of the selected goods and the money. */
	private void drawBottom(Graphics g) {
		int y = panelY + 182;
		g.setColor(0xffffff);
		Goods good = sub == S_NONE ? null : getGoodsOfCell(area, cell);
		if (good != null) {
			g.drawString(good.isEquip() ? good.getNameOfStrong() : good.getName(), panelX + 12, y, 0);
		}
		g.setColor(0xffff00);
		g.drawString("金:" + Component.hero.money, panelX + 164, y, Graphics.TOP | Graphics.RIGHT);
	}

	private static boolean isFire(int key) {
		return key == 5 || key == 53;
	}

	private void keyGrid(int key) {
		int n = getAreaCells(area);
		switch (key) {
		case 3:
		case 52:
			if (cell > 0) {
				cell--;
			}
			break;
		case 4:
		case 54:
			if (cell < n - 1) {
				cell++;
			}
			break;
		case 1:
		case 50:
			if (cell >= COLS) {
				cell -= COLS;
			} else if (area == PACK) {
				area = BODY;
				cell = Math.min(getAreaCells(BODY) - 1, (getAreaCells(BODY) - 1) / COLS * COLS + cell);
			}
			break;
		case 2:
		case 56:
			if (cell + COLS < n) {
				cell += COLS;
			} else if (area == BODY) {
				area = PACK;
				cell = cell % COLS;
			}
			break;
		case 5:
		case 53:
			openMenu();
			break;
		case 7:
			sub = S_NONE;
			if (XCanvas.state == 202) {
				XCanvas.state = 2;
			} else {
				Component.game_2.gameM.backMenu();
			}
			break;
		}
		// Scrolls so the cursor's row is seen.
		int rows = getRows(area);
		if (sub == S_GRID) {
			if (cell / COLS < top[area]) {
				top[area] = cell / COLS;
			} else if (cell / COLS >= top[area] + rows) {
				top[area] = cell / COLS - rows + 1;
			}
		}
	}

	private void openMenu() {
		curGood = getGoodsOfCell(area, cell);
		if (curGood == null) {
			return;
		}
		String[] items;
		if (XCanvas.state == 202) {
			items = curGood.getAccessTitle(curGood.isAtBox() ? 1 : 0);
		} else if (curGood.isWearing()) {
			String[] t = curGood.getTitleOfGoods(0);
			items = new String[t.length + 1];
			items[0] = TAKE_OFF;
			System.arraycopy(t, 0, items, 1, t.length);
		} else {
			items = curGood.getTitleOfGoods(0);
		}
		menuItems = items;
		list = new UIList(items);
		sub = S_MENU;
	}

	private void doAction(String item) {
		Goods g = curGood;
		if (TAKE_OFF.equals(item)) {
			if (isCanAddOfPack(g, 0)) {
				g.putPack();
				initSelfGood();
			} else {
				XCanvas.message("背包已满");
			}
			return;
		}
		switch (g.getIndexOfItems(item)) {
		case 0:// 使用
			g.useGoods();
			if (g.numOfGoods <= 0) {
				goods.removeElement(g);
			}
			break;
		case 1:// 装备
			if (g.levelOfUse > Component.hero.level) {
				XCanvas.message("等级不足");
			} else {
				equip(g);
			}
			break;
		case 2:// 升级
			showInfo(g.getInforOfStrength(), DO_UPGRADE);
			break;
		case 3:// 镶嵌
			String[] s = new String[g.inSetNum.length];
			for (int i = 0; i < s.length; i++) {
				s[i] = g.getStone(i);
			}
			list = new UIList(s);
			sub = S_SOCKET;
			break;
		case 4:// 详细
			showInfo(g.getInforOfGoods(0), g.isEquip() && g.isNoSuit() && !g.isSee() ? DO_SEE : DO_NOTHING);
			break;
		case 5:// 丢弃
			goods.removeElement(g);
			break;
		case 6:// 回城
			g.useGoods();
			if (g.numOfGoods <= 0) {
				goods.removeElement(g);
			}
			sub = S_NONE;
			XCanvas.state = 2;
			Component.hero.addDoor();
			break;
		case 7:// 取出
			if (isCanAddOfPack(g, 0)) {
				box.removeElement(g);
				put(goods, g, 0);
			} else {
				XCanvas.message("背包已满");
			}
			break;
		case 8:// 存入
			if (isCanAddOfPack(g, 2)) {
				goods.removeElement(g);
				put(box, g, 2);
			} else {
				XCanvas.message("仓库已满");
			}
			break;
		}
	}

	/**
	 * Wears g in its subtype's slot; the piece worn there goes back to the pack.
	 */
	private void equip(Goods g) {
		Goods old = getWorn(g.getTypeofGoods());
		if (old != null) {
			old.putPack();
		}
		g.equipGoods();
		initSelfGood();
	}

	private void showInfo(String text, int action) {
		infoAction = action;
		infoFont.setString(text, 148);
		infoFont.update();
		sub = S_INFO;
	}

	/** Fire on the detail text of new gear strengthens it; on the upgrade text upgrades it. */
	private void doInfoAction() {
		Goods g = curGood;
		Hero hero = Component.hero;
		if (infoAction == DO_SEE) {
			if (hero.money < g.getMoneyOfSee()) {
				XCanvas.message("金钱不足");
				return;
			}
			g.setSee();
			initSelfGood();
			showInfo(g.getInforOfGoods(0), DO_NOTHING);
		} else {
			if (g.getStrongNum() >= g.getMaxLevelValue()) {
				XCanvas.message("升级封顶了");
				return;
			}
			int money = g.getMoneyOfStrength();
			if (hero.money < money) {
				XCanvas.message("金钱不足");
				return;
			}
			hero.money -= money;
			XCanvas.message(g.getResultOfStength() == 0 ? "升级成功" : "升级失败");
			initSelfGood();
			showInfo(g.getInforOfStrength(), DO_UPGRADE);
		}
	}

	private void chooseSocket(int k) {
		if (curGood.inSetNum[k] > 0) {
			XCanvas.message("该孔已镶嵌宝石");
			return;
		}
		stones = new Vector();
		Vector pack = getGoodsAt(goods, 0);
		for (int i = 0; i < pack.size(); i++) {
			if (((Goods) pack.elementAt(i)).isStone()) {
				stones.addElement(pack.elementAt(i));
			}
		}
		if (stones.size() == 0) {
			XCanvas.message("背包里没有宝石");
			return;
		}
		String[] s = new String[stones.size()];
		for (int i = 0; i < s.length; i++) {
			s[i] = ((Goods) stones.elementAt(i)).getName();
		}
		socket = k;
		list = new UIList(s);
		sub = S_STONE;
	}

	private void inlay(Goods stone) {
		Goods st = new Goods(stone.idOfGoods, false);
		st.gradeOfGoods = stone.gradeOfGoods;
		curGood.setInsetGoods(socket, st);
		removeOne(goods, stone);
		initSelfGood();
		XCanvas.message("镶嵌成功");
		sub = S_GRID;
	}
}
