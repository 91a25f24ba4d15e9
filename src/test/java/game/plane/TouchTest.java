package game.plane;

import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.sy.main.Agame;
import com.sy.main.XCanvas;
import com.sy.version1.Component;

/**
 * The pointer through the game's canvas on the 240 x 320 screen: title, tap around the hero,
 * the skill bar (res/skill1.a at the bottom centre), the game menu (menu.z1/menu.a, panel at
 * 32,56) with its skill and pack tabs, the purchase panel. The pad itself is ActTest's.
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

		int hx = Component.map.getLocation().x + Component.hero.getLocation().x;
		int hy = Component.map.getLocation().y + Component.hero.getLocation().y;
		int x = Component.hero.getLocation().x;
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

	@Test
	public void b_skillBarBuyAndMenuZones() {
		tap(162, 306); // zone 4: the buy script opens the purchase panel
		waitFor(2, true);
		assertTrue(Component.script.getFileName().indexOf("buy.s") > -1);
		int h = XCanvas.font.getHeight() + 6; // four items: bottom line ends at 160 + 4h
		tap(200, 160 + 4 * h - h / 2); // its right half: back, nothing bought
		waitFor(2, false);
		assertFalse(g.isBuyStory);
		tap(190, 306); // zone 5: the game menu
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
		tap(60, 232); // pad '3' over the panel: its key sets the chosen skill on key 3 at once
		assertArrayEquals(new int[] { 1, 0, 2, 3 }, Component.hero.skillKey); // 0 and 1 swap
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
		tap(78, 306); // zone 1: key 3
		assertTrue(Component.hero.skillDelay[1] > 0);
		assertTrue(Component.hero.mp < mp);
	}

	/** Pack tab: choose the worn weapon (body cell 3), open its actions, take it off. */
	@Test
	public void d_packTabByPointer() {
		tap(190, 306);
		tap(86, 65); // tab 1
		assertEquals(0, XCanvas.goodData.getGoodsCount(86));
		tap(106, 94); // content opens the pack; the tap chooses the cell
		tap(106, 94); // its actions
		tap(150, 160); // the first, 卸下
		assertEquals(1, XCanvas.goodData.getGoodsCount(86));
		tap(220, 30); // outside: the tab strip
		tap(200, 252);
		assertEquals(2, XCanvas.state);
	}
}
