package com.sy.good;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

import com.sy.main.Agame;
import com.sy.main.XCanvas;
import com.sy.sprite.Hero;
import com.sy.version1.Component;
import com.sy.version1.Script;

import game.plane.Harness;
import game.plane.mid;

/**
 * Goods through the running game: the pack tab, the storage box, the shop and compose. Each test
 * starts from the new-game goods (86 and 87 worn, one 41 in the pack), no money, level 1.
 */
public class GoodsTest {
	private Agame g;
	private Hero h;
	private PackData pack;

	@Before
	public void play() {
		g = Harness.start();
		if (XCanvas.state < 0) {
			Harness.key(-5); // new game
			Harness.key(-5); // slot 1
		}
		Harness.waitFor(new Harness.Check() {
			public boolean ok() {
				return XCanvas.state > 1 && Component.hero != null;
			}
		}, 20000);
		synchronized (mid.abc) {
			Harness.screens().removeAllElements();
			XCanvas.state = 2;
			h = Component.hero;
			pack = XCanvas.goodData;
			pack.removeAllGoods();
			int[] start = { 86, 87, 41 };
			for (int i = 0; i < start.length; i++) {
				pack.addAndequalGood(start[i]);
			}
			h.money = 0;
			h.level = 1;
		}
	}

	/** Runs script commands the way an NPC's script does. */
	private void run(String text) {
		synchronized (mid.abc) {
			new Script(h, text + "^1-7:");
		}
		Harness.ticks(2);
	}

	private void keys(int... raw) {
		for (int i = 0; i < raw.length; i++) {
			Harness.key(raw[i]);
		}
	}

	private static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, MENU = -6, BACK = -7;

	@Test
	public void packTabUsesADrugAndTakesGearOffAndOn() {
		assertEquals(8, Hero.selfGood.attackOfGood);
		assertEquals(5, Hero.selfGood.defendOfGood);
		int atk = h.getAttack();
		h.hp = 10;
		keys(MENU, RIGHT, FIRE); // game menu, pack tab
		assertEquals(301, XCanvas.state);
		keys(FIRE, FIRE); // pack cell 0: the drug, "使用"
		assertEquals(60, h.hp);
		assertEquals(0, pack.getGoodsCount(41));
		keys(UP, RIGHT, RIGHT, FIRE, FIRE); // worn weapon (slot 3), "卸下"
		assertEquals(atk - 8, h.getAttack());
		assertEquals(1, pack.getGoodsCount(86));
		keys(DOWN, LEFT, LEFT, FIRE, DOWN, FIRE); // pack cell 0, "装备"
		assertEquals(atk, h.getAttack());
		assertEquals(0, pack.getGoodsCount(86));
		keys(BACK, BACK);
		assertEquals(2, XCanvas.state);
	}

	@Test
	public void gearIsStrengthenedInlaidAndUpgradedAtItsCost() {
		run("1-220:10000^1-254:81,1");
		keys(MENU, RIGHT, FIRE, UP, RIGHT, RIGHT, FIRE, DOWN, DOWN, FIRE, FIRE, BACK); // weapon, "详细", strengthen
		assertEquals(10000 - 50, h.money);
		int fire = Hero.selfGood.valueAttribute[13];
		keys(FIRE, DOWN, DOWN, FIRE, FIRE, FIRE, FIRE); // "镶嵌", hole 1, the stone, close message
		assertEquals(fire + 3, Hero.selfGood.valueAttribute[13]);
		assertEquals(0, pack.getGoodsCount(81));
		int atk = h.getAttack();
		keys(FIRE, DOWN, FIRE, FIRE, FIRE, BACK, BACK, BACK); // "升级", upgrade, close the message
		assertEquals(10000 - 50 - 70, h.money);
		int up = h.getAttack() - atk;
		assertTrue(up == 0 || up == 6); // 96% success, one upgrade adds 6 to a weapon
		// the upgrades and stone survive a save
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		pack.savePackData(new DataOutputStream(bytes));
		pack.removeAllGoods();
		pack.readPackData(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
		assertEquals(atk + up, h.getAttack());
		assertEquals(fire + 3, Hero.selfGood.valueAttribute[13]);
		// a ruby in a helmet (place 0) adds to the first attribute of that place, each ruby set
		Goods helmet = new Goods(13, false);
		helmet.inSetNum = new int[] { -1, -1 };
		helmet.setInsetGoods(0, new Goods(81, false));
		helmet.setInsetGoods(1, new Goods(81, false));
		Goods self = new Goods();
		helmet.initStoneValue(self);
		assertEquals(10, self.valueAttribute[1]);
	}

	@Test
	public void discardAndGoHome() {
		run("1-254:7,1");
		keys(MENU, RIGHT, FIRE, FIRE, DOWN, DOWN, FIRE); // the drug, "丢弃"
		assertEquals(0, pack.getGoodsCount(41));
		keys(FIRE, FIRE); // the scroll, "回城": its door takes the hero home (PlayTest), back to play
		assertEquals(0, pack.getGoodsCount(7));
		Harness.waitFor(new Harness.Check() {
			public boolean ok() {
				return XCanvas.state == 2 && Component.script.isFinsh();
			}
		}, 15000);
	}

	@Test
	public void boxStoresAndGivesBackAndIsSaved() {
		run("1-253:");
		assertEquals(202, XCanvas.state);
		Image shot = Image.createImage(240, 320);
		synchronized (mid.abc) {
			g.paint(shot.getGraphics());
		}
		int[] rgb = new int[1];
		shot.getRGB(rgb, 0, 1, 47, 161, 1, 1);
		assertEquals(0xffff00, rgb[0] & 0xffffff); // the box is drawn, its cursor on pack cell 0
		keys(FIRE, FIRE); // pack cell 0, "存入"
		assertEquals(0, pack.getGoodsCount(41));
		g.save_Buy();
		keys(UP, UP, UP, FIRE, FIRE); // box cell 0, "取出"
		assertEquals(1, pack.getGoodsCount(41));
		keys(BACK);
		assertEquals(2, XCanvas.state);
		pack.removeAllGoods();
		g.read_Buy(); // the saved box still holds the drug
		run("1-253:");
		keys(UP, UP, UP, FIRE, FIRE);
		assertEquals(1, pack.getGoodsCount(41));
	}

	/** Walks up to the NPC at x on the start map's bottom row until his screen opens. */
	private void talkTo(int x, final Class screen) {
		synchronized (mid.abc) {
			h.setLocation(x, 355);
		}
		Harness.waitFor(new Harness.Check() {
			public boolean ok() {
				return Harness.screens().size() > 0 && screen.isInstance(Harness.screens().lastElement());
			}
		}, 5000);
	}

	/** The merchant sells for money, dark stones among his goods; the suit tab takes them for a suit piece. */
	@Test
	public void merchantSellsDarkStonesForTheSuitTab() {
		talkTo(200, UIShop.class); // the merchant, Npc.xls row 5
		keys(RIGHT, RIGHT, RIGHT, FIRE); // 暗黑神石, his fourth goods
		assertEquals("金钱不足", Harness.message());
		assertEquals(0, pack.getGoodsCount(8));
		keys(FIRE);
		h.money = 100;
		for (int i = 0; i < 5; i++) {
			keys(FIRE, FIRE); // one more, close the message
		}
		assertEquals(5, pack.getGoodsCount(8));
		assertEquals(0, h.money);
		keys(BACK);
		assertEquals(2, XCanvas.state);
		assertEquals(0, Harness.screens().size());
		keys(MENU, LEFT, FIRE); // suit tab: the helmet, its price under its name
		assertEquals("<2需:5个暗黑神石>", Harness.text(g.gameM.MissionStr).split("\n")[1]);
		keys(FIRE);
		assertEquals(1, pack.getGoodsCount(23));
		assertEquals(0, pack.getGoodsCount(8));
		keys(FIRE, FIRE); // close the message, again: too few stones
		assertEquals("包里的暗黑神石数量不足", Harness.message());
		assertEquals(1, pack.getGoodsCount(23));
	}

	@Test
	public void composeTakesMaterialsAndMoney() {
		run("1-254:9,3^1-254:10,2^1-220:50^1-251:");
		assertTrue(Harness.text(((UIShop) Harness.screens().lastElement()).goodColorFont).indexOf("合成费:<150/100>") > 0);
		keys(FIRE);
		assertEquals("金钱不足", Harness.message());
		keys(FIRE);
		h.money = 1000;
		keys(FIRE, FIRE); // compose, close the message
		assertEquals(1, pack.getGoodsCount(11));
		assertEquals(0, pack.getGoodsCount(9));
		assertEquals(0, pack.getGoodsCount(10));
		assertEquals(900, h.money);
		keys(FIRE);
		assertEquals("材料不齐全", Harness.message());
		keys(FIRE, BACK);
		Harness.ticks(2);
		assertEquals(0, Harness.screens().size());
		// the jeweller: the village head's reward buys three rubies and his fee for one of the next grade
		h.money = 800;
		run("1-250:81,\"商店\"");
		keys(FIRE, FIRE, FIRE, FIRE, FIRE, FIRE, BACK); // three rubies, each with its message
		talkTo(320, Compose.class); // Npc.xls row 7
		keys(FIRE, FIRE, FIRE); // "2级宝石", the first stone, close the message
		assertEquals(1, pack.getGoodesOfSameIDAndLevel(81, 1));
		assertEquals(0, pack.getGoodesOfSameIDAndLevel(81, 0));
		assertEquals(800 - 3 * 50 - 500, h.money);
		keys(BACK, DOWN, DOWN, FIRE); // his list, "任务": his missions
		assertEquals("暂时没有任务", Harness.message());
	}

	@Test
	public void gearFitsOnlyItsHeroAndLevelAndTheFullPackTakesNoMore() {
		String[] items = new Goods(19, false).getTitleOfGoods(0); // a hunter's bow
		for (int i = 0; i < items.length; i++) {
			assertFalse(items[i].equals("装备"));
		}
		pack.removeAllGoods();
		pack.addGood(21, false); // level 10 weapon
		keys(MENU, RIGHT, FIRE, FIRE, DOWN, FIRE);
		assertEquals("等级不足", Harness.message());
		assertEquals(0, Hero.selfGood.attackOfGood);
		keys(FIRE);
		h.level = 10;
		keys(FIRE, DOWN, FIRE);
		assertEquals(25, Hero.selfGood.attackOfGood);
		keys(BACK, BACK);
		for (int i = 0; i < 24; i++) {
			pack.addGood(13, false);
		}
		assertEquals(24, pack.getGoodsCount(13));
		assertFalse(pack.isCanAddOfPack(new Goods(13, false), 0));
		pack.addGood(14, false);
		assertEquals("背包已满", Harness.message());
		assertEquals(0, pack.getGoodsCount(14));
	}
}
