package game.plane;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

import com.sy.main.Agame;
import com.sy.main.XCanvas;
import com.sy.sprite.Sprite;
import com.sy.version1.ActList;
import com.sy.version1.Component;

/**
 * The content path played with keys only, as a new player plays it: the tutorial on the first
 * map, the mission from the village head, the doors down to the field, three kills, the go-home
 * scroll (its door takes the hero back to the village) and the reward.
 */
public class PlayTest {
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, MENU = -6;
	static final int[] KEYS = { UP, DOWN, LEFT, RIGHT };
	Agame g;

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

	final Harness.Check box = new Harness.Check() {
		public boolean ok() {
			return g.isHavaJieMian;
		}
	};

	/** Play goes on: the global script done, no screen open. */
	void idle() {
		until(new Harness.Check() {
			public boolean ok() {
				return XCanvas.state == 2 && Component.script.isFinsh() && !g.isHavaJieMian;
			}
		});
	}

	/** Walks into a door area and waits until the named map is loaded. */
	void door(int key, final String map) {
		walk(key, new Harness.Check() {
			public boolean ok() {
				return XCanvas.state != 2;
			}
		});
		idle();
		assertEquals(map, Component.map.getMapName());
	}

	static Harness.Check xAtLeast(final int v) {
		return new Harness.Check() {
			public boolean ok() {
				return x() >= v;
			}
		};
	}

	static Harness.Check yAtLeast(final int v) {
		return new Harness.Check() {
			public boolean ok() {
				return y() >= v;
			}
		};
	}

	/** The nearest monster that still lives, or null. */
	static Sprite monster() {
		Vector v = ActList.getAllActs();
		Sprite best = null;
		int d = Integer.MAX_VALUE;
		for (int i = 0; i < v.size(); i++) {
			if (v.elementAt(i) instanceof Sprite && v.elementAt(i) != Component.hero) {
				Sprite s = (Sprite) v.elementAt(i);
				int e = Math.abs(s.mePoint.x - x()) + Math.abs(s.mePoint.y - y());
				if (s.isEnemy() && !s.isDie() && s.hp > 0 && e < d) {
					best = s;
					d = e;
				}
			}
		}
		return best;
	}

	static void dbg() {
		try {
			java.lang.reflect.Field f = com.sy.good.PackData.class.getDeclaredField("goods");
			f.setAccessible(true);
			Vector v = (Vector) f.get(XCanvas.goodData);
			String s = "";
			for (int i = 0; i < v.size(); i++) {
				com.sy.good.Goods gd = (com.sy.good.Goods) v.elementAt(i);
				s += gd.idOfGoods + "/" + gd.isAtPack() + " ";
			}
			System.out.println("DBG state=" + XCanvas.state + " map=" + Component.map.getMapName() + " goods=" + s + " acts=" + ActList.getAllActs().size() + " hero=" + x() + "," + y() + " fin=" + Component.script.isFinsh());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Test
	public void newGameToTheRewardOfTheFirstMission() {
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

		// tutorial: a hint on the way down, then the teach area asks for fire twice and left
		walk(DOWN, box);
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
				return XCanvas.state == 8;
			}
		});
		Harness.key(LEFT);
		until(box);
		Harness.key(FIRE);
		idle();
		assertEquals(1, Component.script.getValueInt("teach"));

		// the village head gives his mission (and a go-home scroll)
		walk(RIGHT, xAtLeast(140));
		walk(DOWN, yAtLeast(250));
		walk(RIGHT, box);
		Harness.key(FIRE);
		idle();
		assertEquals(1, m0());
		assertEquals(1, XCanvas.goodData.getGoodsCount(7));

		// up the free column to the door of the cave, down to the field
		walk(LEFT, new Harness.Check() {
			public boolean ok() {
				return x() <= 140;
			}
		});
		walk(UP, new Harness.Check() {
			public boolean ok() {
				return y() <= 50;
			}
		});
		door(LEFT, "山洞");
		door(DOWN, "野外");

		// fight: face the nearest monster and strike until three kills end the mission's goal
		long end = System.currentTimeMillis() + 90000;
		while (m0() < 2) {
			assertTrue("timed out fighting", System.currentTimeMillis() < end);
			int key = FIRE;
			synchronized (mid.abc) {
				Sprite s = monster();
				if (s != null) {
					int dx = s.mePoint.x - x(), dy = s.mePoint.y - y();
					int dir = Math.abs(dx) > Math.abs(dy) ? (dx < 0 ? 2 : 3) : (dy < 0 ? 0 : 1);
					if (Component.hero.getSpriteCurDir() != dir || Math.abs(dx) + Math.abs(dy) > 40) {
						key = KEYS[dir];
					}
				}
			}
			Harness.key(key);
			if (g.isHavaJieMian) {
				Harness.key(FIRE);
			}
		}

		// the scroll from the pack: its door takes the hero home
		Harness.key(MENU);
		dbg();
		Harness.key(RIGHT);
		Harness.key(FIRE); // pack tab
		dbg();
		Harness.key(RIGHT); // the scroll, after the drug
		dbg();
		Harness.key(FIRE);
		Harness.key(FIRE); // 回城
		dbg();
		Harness.ticks(20);
		dbg();
		until(new Harness.Check() {
			public boolean ok() {
				return "草地".equals(Component.map.getMapName());
			}
		});
		idle();
		assertEquals(0, XCanvas.goodData.getGoodsCount(7));

		// back to the village head for the reward
		final int money = Component.hero.money;
		walk(RIGHT, xAtLeast(140));
		walk(DOWN, yAtLeast(250));
		walk(RIGHT, box);
		Harness.key(FIRE);
		until(new Harness.Check() {
			public boolean ok() {
				return m0() == 3;
			}
		});
		assertEquals(money + 500, Component.hero.money);
	}
}
