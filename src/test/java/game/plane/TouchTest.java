package game.plane;

import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import javax.microedition.lcdui.Display;

import com.lx.sms.SMSPayCanvas;
import com.sy.good.PackData;
import com.sy.good.UIList;
import com.sy.main.Agame;
import com.sy.main.XCanvas;
import com.sy.version1.Component;

/**
 * The pointer through the game's canvas on the 240 x 320 screen: title, the pad (res/allTouch.a:
 * 20-pixel keys '1'..'9' at the bottom left from y 260, soft keys above them), tap around the
 * hero, the skill bar (res/skill1.a, cells from x 60 at the bottom), the game menu
 * (menu.z1/menu.a, panel at 32,56) with its skill, mission and pack tabs, the purchase panel.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TouchTest {
	static Agame g;

	static void tap(int x, int y) {
		Harness.canvas().pointerPressed(x, y);
		Harness.ticks(2);
		Harness.canvas().pointerReleased(x, y);
		Harness.ticks(2);
	}

	static void waitFor(final int state, final boolean screen) {
		Harness.waitFor(new Harness.Check() {
			public boolean ok() {
				return XCanvas.state == state && g.isHavaJieMian == screen
						&& (screen || Component.script.isFinsh());
			}
		}, 15000);
	}

	@Test
	public void a_titleByPointerAndTapAroundHeroWalks() {
		g = Harness.start();
		waitFor(-1, false);
		boolean music = XCanvas.sound.isOpen;
		tap(120, 153); // 新游戏: the slot list
		tap(236, 316); // the back mark
		tap(120, 205); // back on the main list: item 2 is the music, not slot 3
		assertEquals(-1, XCanvas.state);
		assertEquals(!music, XCanvas.sound.isOpen);
		tap(120, 205);
		tap(120, 153);
		tap(120, 153); // slot 1: a new game
		waitFor(2, false);
		assertTrue(g.touchDirAct.isVisible());

		int x = Component.hero.getLocation().x, y = Component.hero.getLocation().y;
		Harness.canvas().pointerPressed(50, 290); // pad '6', below the hero: it walks right only
		Harness.ticks(4);
		Harness.canvas().pointerReleased(50, 290);
		Harness.ticks(2);
		assertTrue(Component.hero.getLocation().x > x);
		assertEquals(y, Component.hero.getLocation().y);

		int hx = Component.map.getLocation().x + Component.hero.getLocation().x;
		int hy = Component.map.getLocation().y + Component.hero.getLocation().y;
		x = Component.hero.getLocation().x;
		Harness.canvas().pointerPressed(hx + 60, hy - 10); // right of the hero: key 6 held
		Harness.ticks(4);
		int moved;
		synchronized (Harness.canvas()) { // no tick between reading the place and letting go
			moved = Component.hero.getLocation().x;
			Harness.canvas().pointerReleased(hx + 60, hy - 10);
		}
		Harness.ticks(3);
		assertTrue(moved > x);
		assertEquals(Component.hero.getLocation().x, moved, 4);
	}

	/** Skill bar cells; the purchase panel's 确定 (over the pad) buys the chosen item, 返回 goes back. */
	@Test
	public void b_skillBarBuyAndMenuZones() {
		int h = XCanvas.font.getHeight() + 6; // four items: bottom line ends at 160 + 4h
		tap(186, 306); // zone 4: the buy script opens the purchase panel
		waitFor(2, true);
		assertTrue(Component.script.getFileName().indexOf("buy.s") > -1);
		tap(200, 160 + 4 * h - h / 2); // 返回: nothing bought
		waitFor(2, false);
		assertFalse(g.isBuyStory);
		tap(186, 306);
		waitFor(2, true);
		tap(30, 160 + 4 * h - 4); // 确定, over a soft key of the pad: the first item, the story
		assertEquals(1, Component.script.getValueInt("temp"));
		final Display d = Display.getDisplay(mid.app);
		Harness.waitFor(new Harness.Check() {
			public boolean ok() {
				return d.getCurrent() != mid.abc; // the pay screen
			}
		}, 5000);
		long end = System.currentTimeMillis() + 10000;
		while (d.getCurrent() != mid.abc) { // its right soft key until it has gone, unpaid
			assertTrue(System.currentTimeMillis() < end);
			((SMSPayCanvas) d.getCurrent()).keyPressed(-7);
			Harness.ticks(10);
		}
		waitFor(2, false);
		assertFalse(g.isBuyStory);
		tap(214, 306); // zone 5: the game menu
		assertEquals(301, XCanvas.state);
	}

	/** Skill tab: learn skill 0, set it on key 3 with the pad, step out; skill bar zone 1 uses it. */
	@Test
	public void c_skillTabByPointerAndSkillKeyZone() {
		tap(118, 65); // tab 2
		assertEquals(2, g.gameM.gameMenuIndex);
		XCanvas.skillNum = 1;
		int rh = XCanvas.fontH + 4, row0 = 79 + rh + rh / 2;
		tap(60, row0); // content: opens the tab, and the tap on the chosen row its options
		tap(60, row0); // 学习
		assertEquals(0, XCanvas.skillNum);
		tap(120, 160); // closes its message
		tap(50, 270); // pad '3' over the menu: its key sets the chosen skill on key 3 at once
		assertArrayEquals(new int[] { 1, 0, 2, 3 }, Component.hero.skillKey); // 0 and 1 swap
		tap(120, 160);
		tap(220, 30); // outside: back to the tab strip
		tap(118, 65);
		assertEquals(2, g.gameM.gameMenuIndex); // still the strip (tabs answer)
		tap(200, 252); // back mark: play
		assertEquals(2, XCanvas.state);
		Harness.waitFor(new Harness.Check() { // key 3's skill is ready and the hero stands
			public boolean ok() {
				return Component.hero.skillDelay[1] == 0 && Component.hero.getAIndex() == 0;
			}
		}, 5000);
		int mp = Component.hero.mp;
		tap(102, 306); // zone 1: key 3
		assertTrue(Component.hero.skillDelay[1] > 0);
		assertTrue(Component.hero.mp < mp);
	}

	/** The middle of row r of the open action list (UIList, centred on the screen). */
	static int row(int r) {
		Object list = Harness.field(XCanvas.goodData, PackData.class, "list");
		int n = ((String[]) Harness.field(list, UIList.class, "items")).length;
		int h = XCanvas.fontH + 6;
		return (320 - h * n - 10) / 2 + 5 + h * r + h / 2;
	}

	/**
	 * Mission tab, then a tap on the pack tab leaves it. Pack tab: choose the worn weapon (body cell
	 * 3) and open its actions; a tap on a row chooses it, a tap outside closes the list, a tap on
	 * the chosen row acts (详细, then 卸下); a tap outside the details goes back.
	 */
	@Test
	public void d_missionAndPackTabsByPointer() {
		tap(214, 306);
		tap(150, 65); // tab 3
		tap(106, 94); // content: the mission text
		tap(86, 65); // tab 1
		assertEquals(0, XCanvas.goodData.getGoodsCount(86));
		tap(106, 94); // content opens the pack; the tap chooses the cell
		tap(106, 94); // its actions
		tap(120, row(1)); // chooses 详细
		assertEquals(0, XCanvas.goodData.getGoodsCount(86));
		tap(200, 250); // outside the list: closed, nothing done
		assertEquals(0, XCanvas.goodData.getGoodsCount(86));
		tap(106, 94); // the actions again
		tap(120, row(1));
		tap(120, row(1)); // the chosen 详细: the details with their action
		int money = Component.hero.money;
		tap(200, 250); // outside the details: back to the grid, nothing bought
		assertEquals(1, Harness.field(XCanvas.goodData, PackData.class, "sub"));
		assertEquals(money, Component.hero.money);
		tap(106, 94); // the actions again
		tap(120, row(0)); // the chosen row, 卸下
		assertEquals(1, XCanvas.goodData.getGoodsCount(86));
		tap(220, 30); // outside: the tab strip
		tap(200, 252);
		assertEquals(2, XCanvas.state);
	}

	/** Suit tab: a tap on an empty frame past the suit goods chooses nothing. */
	@Test
	public void e_suitTabByPointer() {
		tap(214, 306);
		tap(182, 65); // tab 4
		tap(120, 189); // content: the suit goods, the first chosen
		tap(149, 105); // the fifth frame, empty
		tap(149, 105);
		assertEquals(0, Harness.field(g.gameM, null, "suitIndex"));
	}
}
