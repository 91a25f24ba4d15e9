/*
 * Tests share one game, started once in `newGameOnFieldMap` and moved onto map 3.m, and one hero
 * `h`. They run in name order and carry state forward: skill points and levels, the mission
 * variable m0, and hero stats set directly. Each direct change to game fields is made under the
 * `mid.abc` lock, the same lock `Harness.waitFor` polls under, so the game loop never sees a
 * half-written set of values. Sprites are spawned near the hero, and results are read from hero
 * fields, private fields reached by reflection, and script variables.
 */
package com.sy.sprite;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.sy.good.Goods;
import com.sy.main.Agame;
import com.sy.main.XCanvas;
import com.sy.menu.Mission;
import com.sy.skill.Skill;
import com.sy.version1.Act;
import com.sy.version1.ActList;
import com.sy.version1.Component;
import game.plane.Harness;
import game.plane.mid;

/** Fights, skills, drops, the mission NPC and death, played on the field map 3.m. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FightTest {
	/**
	 * K1 and K3 are the character codes of '1' and '3'.
	 */
	static final int FIRE = -5, RIGHT = -4, LEFT_SOFT = -6, RIGHT_SOFT = -7, K1 = 49, K3 = 51;
	static Agame g;
	static Hero h;

	/**
	 * Two FIREs on the title start a new game. The field map is then loaded under the lock, and
	 * the wait ends only when its name shows and its script has finished.
	 */
	@BeforeClass
	public static void newGameOnFieldMap() {
		g = Harness.start();
		waitFor(new Harness.Check() {
			public boolean ok() {
				return XCanvas.state == -1;
			}
		});
		Harness.key(FIRE);
		Harness.key(FIRE);
		waitFor(new Harness.Check() {
			public boolean ok() {
				return XCanvas.state == 2;
			}
		});
		synchronized (mid.abc) {
			Component.script.loadFile("/3.m", "/map.z1");
		}
		waitFor(new Harness.Check() {
			public boolean ok() {
				return XCanvas.state == 2 && "野外".equals(Component.map.getMapName()) && Component.script.isFinsh();
			}
		});
		h = Component.hero;
	}

	/** A screen (message box, menu) is open over the game. */
	static final Harness.Check BOX = new Harness.Check() {
		public boolean ok() {
			return g.isHavaJieMian;
		}
	};

	/**
	 * A single 20 s limit serves every wait in this class.
	 */
	static void waitFor(Harness.Check c) {
		Harness.waitFor(c, 20000);
	}

	static String alert() {
		// `alertStr` is static, so the object passed is null.
		return (String) Harness.field(null, XCanvas.class, "alertStr");
	}

	/** A map sprite of Npc.xls row id, dx right of the hero. */
	static Sprite spawn(int id, int dx) {
		synchronized (mid.abc) {
			return Component.logic.addMapSprite("" + id, h.mePoint.x + dx, h.mePoint.y);
		}
	}

	/**
	 * Counts only living acts of the given class; the lock keeps the game loop from changing the
	 * list during the count.
	 */
	static int count(Class c) {
		synchronized (mid.abc) {
			Vector v = ActList.getAllActs();
			int n = 0;
			for (int i = 0; i < v.size(); i++) {
				if (c.isInstance(v.elementAt(i)) && !((Act) v.elementAt(i)).isDie()) {
					n++;
				}
			}
			return n;
		}
	}

	static Vector hurts(Sprite s) {
		return (Vector) Harness.field(s, AbstractSprite.class, "hurtV");
	}

	/** Presses fire again and again until the check holds. */
	static void fireUntil(Harness.Check c) {
		// The check is evaluated under the lock before each press, and the test fails once 20 s
		// have passed.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			synchronized (mid.abc) {
				if (c.ok()) {
					return;
				}
			}
			assertTrue("timed out firing", System.currentTimeMillis() < end);
			Harness.key(FIRE);
		}
	}

	/** Fire hits with a damage number, the wolf hits back, its death gives exp (a level), money and goods. */
	@Test
	public void b_fireFightsAWolf() {
		// Forcing both drop rates to 100 makes the kill drop money or goods. Setting exp 100 below
		// the next level lets the kill's exp bring exactly one level.
		final Sprite wolf = spawn(2, 18);
		final int money, level = h.level, points = XCanvas.skillNum, goods = count(AGood.class);
		synchronized (mid.abc) {
			h.setDirction(3);
			h.dropMoneyRate = 100;
			Hero.selfGood.valueAttribute[30] = 100;
			h.exp = h.getNextExperienceValue() - 100;
			money = h.money;
		}
		fireUntil(new Harness.Check() {
			public boolean ok() {
				return wolf.hp < wolf.maxHp;
			}
		});
		synchronized (mid.abc) {
			// Each `hurtV` entry holds its damage number at index 1. The numbers must add up to
			// the hp lost, unless hp fell to 1 or below, where the shown damage may exceed it.
			int shown = 0;
			for (int i = 0; i < hurts(wolf).size(); i++) {
				shown += ((int[]) hurts(wolf).elementAt(i))[1];
			}
			if (wolf.hp > 1) {
				assertEquals(wolf.maxHp - wolf.hp, shown);
			} else {
				assertTrue(shown >= wolf.maxHp - wolf.hp);
			}
		}
		fireUntil(new Harness.Check() {
			public boolean ok() {
				return wolf.isDie();
			}
		});
		assertEquals(level + 1, h.level);
		// A level brings exactly one skill point.
		assertEquals(points + 1, XCanvas.skillNum);
		waitFor(new Harness.Check() {
			public boolean ok() {
				return h.money > money || count(AGood.class) > goods;
			}
		});
		synchronized (mid.abc) {
			h.dropMoneyRate = 30;
			Hero.selfGood.valueAttribute[30] = 0;
			h.hp = h.getMaxLife();
		}
		// After the hero's attack ends, a second wolf 40 px away must hurt him. It is removed
		// afterwards so later tests do not meet it.
		waitFor(new Harness.Check() {
			public boolean ok() {
				return h.getAIndex() == 0;
			}
		});
		final Sprite other = spawn(2, 40);
		waitFor(new Harness.Check() {
			public boolean ok() {
				return h.hp < h.getMaxLife();
			}
		});
		synchronized (mid.abc) {
			other.clearMe();
		}
	}

	/** Keys 1 and 3 cast with their mp cost and cooldown, or say why they cannot; the bolt hurts a wolf. */
	@Test
	public void c_skillKeysCast() {
		final Sprite wolf = spawn(2, 50);
		final int cost, max, hp = wolf.hp;
		synchronized (mid.abc) {
			h.setDirction(3);
			max = h.getMaxMp();
			h.mp = max;
			// The cost is read before the cast, so after one cast mp should be max - cost.
			cost = Skill.getSkillConsume(h.skillKey[0]);
		}
		Harness.key(K1);
		assertEquals(max - cost, h.mp);
		assertEquals(Skill.getCoolingTimeOfSkill(h.skillKey[0]), h.skillTime[0]);
		assertTrue(h.skillDelay[0] > 0);
		waitFor(new Harness.Check() {
			public boolean ok() {
				return wolf.hp < hp;
			}
		});
		// While the cooldown runs, key 1 gives the cooling alert and costs no mp.
		Harness.key(K1);
		assertEquals("冷却中", alert());
		assertEquals(max - cost, h.mp);
		synchronized (mid.abc) {
			h.mp = 0;
		}
		// With no mp, key 3 gives the no-mana alert and its delay stays 0.
		Harness.key(K3);
		assertEquals("法力不足", alert());
		assertEquals(0, h.skillDelay[1]);
		waitFor(new Harness.Check() {
			public boolean ok() {
				return h.skillDelay[0] == 0;
			}
		});
		// Once `skillDelay[0]` is back to 0 and mp is refilled, key 1 casts again. The wolf is
		// removed so it does not take part in the later tests.
		synchronized (mid.abc) {
			h.mp = max;
			wolf.clearMe();
		}
		Harness.key(K1);
		assertEquals(max - cost, h.mp);
	}

	/** The skill tab learns a skill for a point and sets it on key 3 (the skill there moves to key 1). */
	@Test
	public void d_skillTabLearnsAndSetsKeys() {
		final int level = h.getSkillLevel(0);
		synchronized (mid.abc) {
			// One point is enough for exactly one learn, so the second attempt must give the
			// no-points message.
			XCanvas.skillNum = 1;
		}
		// The left soft key opens the menu (state 301), and two RIGHTs reach the skill tab.
		Harness.key(LEFT_SOFT);
		assertEquals(301, XCanvas.state);
		Harness.key(RIGHT);
		Harness.key(RIGHT);
		Harness.key(FIRE);
		Harness.key(FIRE);
		Harness.key(FIRE);
		assertEquals(level + 1, h.getSkillLevel(0));
		assertEquals(0, XCanvas.skillNum);
		assertTrue(Harness.message().endsWith("升到" + (level + 1) + "级"));
		assertTrue(g.isHavaJieMian); // drawn over the menu
		Harness.key(FIRE);
		Harness.key(FIRE);
		Harness.key(FIRE);
		assertEquals("技能点不足", Harness.message());
		Harness.key(FIRE);
		assertEquals(level + 1, h.getSkillLevel(0));
		// Setting the skill on key 3 swaps the keys: key 1 gets skill 1 and key 3 gets skill 0.
		Harness.key(K3);
		assertEquals(0, h.skillKey[1]);
		assertEquals(1, h.skillKey[0]);
		Harness.key(FIRE);
		Harness.key(RIGHT_SOFT);
		Harness.key(RIGHT_SOFT);
		assertEquals(2, XCanvas.state);
	}

	/** Goods lie where they fell until the hero comes; money dropped at his feet is taken at once. */
	@Test
	public void e_dropsArePickedUp() {
		final int money = h.money, n = Agame.goodData.getGoodsCount(1);
		final AGood drug;
		synchronized (mid.abc) {
			// A good 80 px away, plus money of 50 dropped at the hero's feet.
			drug = new AGood(1, h.mePoint.x + 80, h.mePoint.y);
			new AGood(h, 1, 50);
		}
		waitFor(new Harness.Check() {
			public boolean ok() {
				return h.money == money + 50;
			}
		});
		assertEquals("获得金钱50", alert());
		Harness.ticks(3);
		assertFalse(drug.isDie());
		synchronized (mid.abc) {
			// Moving the hero to 5 px from the good is enough to pick it up, which adds one to the
			// count of good 1.
			h.setLocation(drug.mePoint.x + 5, drug.mePoint.y);
		}
		waitFor(new Harness.Check() {
			public boolean ok() {
				return drug.isDie();
			}
		});
		assertEquals(n + 1, Agame.goodData.getGoodsCount(1));
		assertEquals("获得" + new Goods(1, false).getName(), alert());
	}

	/** Kills drop money 30% and goods 20% of the time; a level needs level * 2600 exp (below 21). */
	@Test
	public void f_dropRatesAndLevelThreshold() {
		synchronized (mid.abc) {
			Vector acts = ActList.getAllActs();
			int first = acts.size(), money = 0, goods = 0;
			// 400 kills of level-1 sprites 300 px away, so none of the drops are picked up. The
			// bounds bracket the expected 120 money drops (30%) and 80 goods drops (20%).
			for (int i = 0; i < 400; i++) {
				Sprite s = new Sprite();
				s.level = 1;
				s.setLocation(h.mePoint.x + 300, h.mePoint.y);
				h.level = 1;
				h.exp = 0;
				h.killSpriteToDie(s);
			}
			// Goes backwards from the end, so removing an act does not shift the ones still to
			// visit. Acts before `first` existed before the loop and are kept.
			for (int i = acts.size() - 1; i >= first; i--) {
				if (acts.elementAt(i) instanceof AGood) {
					if (Harness.field(acts.elementAt(i), AGood.class, "goods") == null) {
						money++;
					} else {
						goods++;
					}
					acts.removeElementAt(i);
				}
			}
			assertTrue("money drops " + money, money > 80 && money < 165);
			assertTrue("goods drops " + goods, goods > 45 && goods < 120);
			Sprite s = new Sprite();
			s.level = 1;
			// The asserts show a level-1 kill gives 200 exp. 2400 + 200 = 2600 reaches level 2,
			// and exp then starts at 0.
			h.exp = 2600 - 200;
			h.killSpriteToDie(s);
			assertEquals(2, h.level);
			assertEquals(0, h.exp);
			// At level 2 the threshold is 5200, and 4999 + 200 = 5199 is one short, so the level
			// stays 2.
			h.exp = 5200 - 201;
			h.killSpriteToDie(s);
			assertEquals(2, h.level);
			assertEquals(5199, h.exp);
		}
	}

	/**
	 * Mission progress as the test steps through it: 0 before, 1 given, 2 after three kills, 3
	 * handed in.
	 */
	static int m0() {
		return Component.script.getValueInt("m0");
	}

	/** Walking up to the village head gives his mission (listed in the menu); 3 kills later he pays. */
	@Test
	public void g_npcGivesAndTakesBackTheMission() {
		assertEquals(0, m0());
		final Sprite npc = spawn(1, 20);
		waitFor(BOX);
		Harness.key(FIRE);
		waitFor(new Harness.Check() {
			public boolean ok() {
				return m0() == 1;
			}
		});
		// The left soft key and three RIGHTs reach the mission tab, where FIRE shows the mission
		// text.
		Harness.key(LEFT_SOFT);
		for (int i = 0; i < 3; i++) {
			Harness.key(RIGHT);
		}
		Harness.key(FIRE);
		assertTrue(Harness.text(g.gameM.MissionStr).startsWith("<4主线任务>\n村长:村外的野狼"));
		Harness.key(RIGHT_SOFT);
		Harness.key(RIGHT_SOFT);
		assertEquals(2, XCanvas.state);
		final int money = h.money;
		synchronized (mid.abc) {
			for (int i = 0; i < 3; i++) {
				// Three kills made directly under the lock count toward the mission.
				h.killSpriteToDie(spawn(2, 200));
			}
		}
		waitFor(new Harness.Check() {
			public boolean ok() {
				return m0() == 2;
			}
		});
		Mission mission = new Mission();
		mission.initMission(0);
		assertTrue(mission.getInforOfMission().endsWith("已完成,回去找村长交任务"));
		synchronized (mid.abc) {
			// The hero is placed 80 px below the head for three ticks, then 15 px left of him,
			// where his box opens again.
			h.setLocation(npc.mePoint.x, npc.mePoint.y + 80);
		}
		Harness.ticks(3);
		synchronized (mid.abc) {
			h.setLocation(npc.mePoint.x - 15, npc.mePoint.y);
		}
		waitFor(BOX);
		Harness.key(FIRE);
		waitFor(new Harness.Check() {
			public boolean ok() {
				return m0() == 3;
			}
		});
		// Handing in pays 800 money.
		assertEquals(money + 800, h.money);
	}

	/**
	 * Dying up to level 20 refills hp and mp; above it a stored revive is spent (with a shield
	 * against damage for a while), then, with none left, the buy menu opens.
	 */
	@Test
	public void h_death() {
		final Sprite wolf = spawn(2, 200);
		synchronized (mid.abc) {
			// Up to level 20, a fatal hit refills hp and mp to 100.
			h.level = 5;
			h.hp = 1;
			h.mp = 0;
			h.bAttackOfWeapon(wolf);
			assertEquals(100, h.hp);
			assertEquals(100, h.mp);
			h.level = 20;
			h.hp = 1;
			h.bAttackOfWeapon(wolf);
			assertEquals(100, h.hp);
			h.level = 21;
			// Above level 20, one stored revive is spent. The hero stays alive with state 8 set,
			// and during it a hit takes no hp.
			g.useDieTime = 1;
			h.hp = 1;
			h.bAttackOfWeapon(wolf);
			assertEquals(0, g.useDieTime);
			assertTrue(h.hp > 0);
			assertTrue(h.isHaveException(8));
			int hp = h.hp;
			h.bAttackOfWeapon(wolf);
			assertEquals(hp, h.hp);
		}
		waitFor(BOX);
		Harness.key(FIRE);
		waitFor(new Harness.Check() {
			public boolean ok() {
				return !h.isHaveException(8);
			}
		});
		// Once state 8 has ended and no revive is left, a fatal hit sets script variable temp to
		// 3. A screen from the buy.s script then opens.
		synchronized (mid.abc) {
			h.hp = 1;
			h.bAttackOfWeapon(wolf);
			assertEquals(3, Component.script.getValueInt("temp"));
		}
		waitFor(new Harness.Check() {
			public boolean ok() {
				return g.isHavaJieMian && Component.script.getFileName().indexOf("buy.s") > -1;
			}
		});
	}
}
