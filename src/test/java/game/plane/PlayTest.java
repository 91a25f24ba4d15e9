package game.plane;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import com.sy.good.UIShop;
import com.sy.main.Agame;
import com.sy.main.XCanvas;
import com.sy.sprite.Sprite;
import com.sy.version1.ActList;
import com.sy.version1.Component;

/**
 * The content path of a new game played with keys only: the tutorial, the mission of the village
 * head, the doors down to the field, three kills, the go-home scroll (its door takes the hero
 * back to the village), the reward, and the merchant who takes it.
 */
public class PlayTest {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, MENU = -6, BACK = -7;
	static final int[] DIRS = { UP, DOWN, LEFT, RIGHT };
	static Agame g;

	static int x() {
		return Component.hero.getLocation().x;
	}

	static int y() {
		return Component.hero.getLocation().y;
	}

	static int m0() {
		return Component.script.getValueInt("m0");
	}

	static void until(Harness.Check c) {
		Harness.waitFor(c, 20000);
	}

	/** Holds a key until the check holds. */
	static void walk(int key, Harness.Check c) {
		Harness.canvas().keyPressed(key);
		until(c);
		Harness.canvas().keyReleased(key);
		Harness.ticks(2);
	}

	static final Harness.Check BOX = new Harness.Check() {
		public boolean ok() {
			return g.isHavaJieMian;
		}
	};

	/** Play goes on: the global script done, no screen open. */
	static void idle() {
		until(new Harness.Check() {
			public boolean ok() {
				return XCanvas.state == 2 && Component.script.isFinsh() && !g.isHavaJieMian;
			}
		});
	}

	/** Walks into a door area; the next map is loaded. */
	static void door(int key, String map) {
		walk(key, new Harness.Check() {
			public boolean ok() {
				return XCanvas.state != 2;
			}
		});
		idle();
		assertEquals(map, Component.map.getMapName());
	}

	/** Walks on until the hero's x (axis 0) or y (axis 1) passes v in the key's direction. */
	static void to(final int key, final int v) {
		walk(key, new Harness.Check() {
			public boolean ok() {
				int p = key == LEFT || key == RIGHT ? x() : y();
				return key == LEFT || key == UP ? p <= v : p >= v;
			}
		});
	}

	/** From the start of the village map down the free column at x 140 to the village head. */
	static void talkToTheHead() {
		to(RIGHT, 140);
		to(DOWN, 250);
		walk(RIGHT, BOX);
		Harness.key(FIRE);
	}

	/** The nearest monster that lives, or null. */
	static Sprite monster() {
		Vector v = ActList.getAllActs();
		Sprite best = null;
		int d = Integer.MAX_VALUE;
		for (int i = 0; i < v.size(); i++) {
			if (v.elementAt(i) instanceof Sprite) {
				Sprite s = (Sprite) v.elementAt(i);
				int e = Math.abs(s.mePoint.x - x()) + Math.abs(s.mePoint.y - y());
				if (s != Component.hero && s.isEnemy() && s.hp > 0 && e < d) {
					best = s;
					d = e;
				}
			}
		}
		return best;
	}

	@Test
	public void newGameThroughTheMissionToTheShop() {
		g = Harness.start();
		until(new Harness.Check() {
			public boolean ok() {
				return XCanvas.state == -1;
			}
		});
		Harness.key(FIRE); // new game
		Harness.key(FIRE); // slot 1
		idle();
		assertEquals("草地", Component.map.getMapName());

		// tutorial: a hint on the way down, then fire twice and a step left
		walk(DOWN, BOX);
		Harness.key(FIRE);
		walk(DOWN, new Harness.Check() {
			public boolean ok() {
				return XCanvas.isTeach;
			}
		});
		Harness.key(FIRE);
		Harness.key(FIRE);
		until(new Harness.Check() {
			public boolean ok() {
				return XCanvas.state == 8; // the move lesson
			}
		});
		Harness.key(LEFT);
		until(BOX);
		Harness.key(FIRE);
		idle();
		assertEquals(1, Component.script.getValueInt("teach"));

		// the village head's mission and his go-home scroll
		talkToTheHead();
		idle();
		assertEquals(1, m0());
		assertEquals(1, XCanvas.goodData.getGoodsCount(7));

		// up the free column to the cave's door, through the cave to the field
		to(LEFT, 140);
		to(UP, 50);
		door(LEFT, "山洞");
		door(DOWN, "野外");

		// face the nearest monster and strike until three kills
		long end = System.currentTimeMillis() + 90000;
		while (m0() < 2) {
			assertTrue("fighting too long", System.currentTimeMillis() < end);
			int key = FIRE;
			synchronized (mid.abc) {
				Sprite s = monster();
				if (s != null) {
					int dx = s.mePoint.x - x(), dy = s.mePoint.y - y();
					int dir = Math.abs(dx) > Math.abs(dy) ? (dx < 0 ? 2 : 3) : (dy < 0 ? 0 : 1);
					if (Component.hero.getSpriteCurDir() != dir || Math.abs(dx) + Math.abs(dy) > 40) {
						key = DIRS[dir];
					}
				}
			}
			Harness.key(key);
		}
		idle();

		// the scroll (pack cell 1, after the new game's drug): its door takes the hero home
		Harness.key(MENU);
		Harness.key(RIGHT);
		Harness.key(FIRE); // pack tab
		Harness.key(RIGHT);
		Harness.key(FIRE);
		Harness.key(FIRE); // 回城
		assertEquals(0, XCanvas.goodData.getGoodsCount(7));
		until(new Harness.Check() {
			public boolean ok() {
				return "草地".equals(Component.map.getMapName());
			}
		});
		idle();

		final int money = Component.hero.money;
		talkToTheHead();
		until(new Harness.Check() {
			public boolean ok() {
				return m0() == 3;
			}
		});
		assertEquals(money + 500, Component.hero.money);
		idle();

		// the merchant below sells a drug for part of it
		int drugs = XCanvas.goodData.getGoodsCount(1);
		to(LEFT, 200);
		walk(DOWN, BOX);
		assertTrue(screens().lastElement() instanceof UIShop);
		Harness.key(FIRE);
		assertEquals(drugs + 1, XCanvas.goodData.getGoodsCount(1));
		assertEquals(money + 500 - 20, Component.hero.money);
		Harness.key(FIRE);
		Harness.key(BACK);
		idle();
	}

	static Vector screens() {
		try {
			java.lang.reflect.Field f = Agame.class.getDeclaredField("scriptMenuV");
			f.setAccessible(true);
			return (Vector) f.get(g);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
