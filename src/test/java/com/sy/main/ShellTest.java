/*
 * Tests drive the game through its canvas with raw device keys and check the static game state
 * after each step. JUnit runs them in name order because each one starts where the last stopped:
 * the title, then a new game on the first map, then walking, teaching, pausing, and finally
 * exiting from the title. The game `g` comes from the first test and is read by the shared checks.
 * Every wait polls under the canvas lock through `Harness.waitFor`, so no check reads the state
 * halfway through a frame.
 */
package com.sy.main;

import static org.junit.Assert.*;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;

import com.sy.version1.Component;
import game.plane.Harness;
import game.plane.mid;

/** The title, a new game and play on the first map, driven through the game's canvas. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShellTest {
	/**
	 * Raw key codes as the canvas receives them; FightTest calls -7 the right soft key.
	 */
	static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, BACK = -7;
	/**
	 * Set only in the first test, so the later tests and the BOX and `idle` checks depend on
	 * running after it in the same JVM.
	 */
	static Agame g;

	/** Holds a key until the check holds, then lets it go. */
	static void walk(int key, Harness.Check c) {
		// The key stays down while the check is polled, so the hero keeps walking until the check
		// holds or 8 s pass; the two ticks after release let the game see the release before the
		// next key.
		Harness.canvas().keyPressed(key);
		Harness.waitFor(c, 8000);
		Harness.canvas().keyReleased(key);
		Harness.ticks(2);
	}

	/**
	 * Polls for up to 15 s; the tests use -1 for the title and 2 for play.
	 */
	static void waitState(final int s) {
		Harness.waitFor(new Harness.Check() {
			public boolean ok() {
				return XCanvas.state == s;
			}
		}, 15000);
	}

	/** Play goes on: state 2, the global script done, no screen open. */
	static void idle() {
		// All three must hold in one poll, because a script can still be running after a box
		// closes.
		Harness.waitFor(new Harness.Check() {
			public boolean ok() {
				return XCanvas.state == 2 && Component.script.isFinsh() && !g.isHavaJieMian;
			}
		}, 15000);
	}

	/** Pauses as the emulator does for a minimised window; the pause menu refuses to save. */
	static void saveRefused() {
		// Pauses through the emulator's access to the MIDlet. DOWN and FIRE then pick the pause
		// menu's second entry, and the last FIRE closes the message box.
		MIDletBridge.getMIDletAccess(mid.app).pauseApp();
		Harness.key(DOWN);
		Harness.key(FIRE);
		assertEquals("这里不能存档", Harness.message());
		Harness.key(FIRE);
	}

	static final Harness.Check BOX = new Harness.Check() {
		public boolean ok() {
			return g.isHavaJieMian;
		}
	};

	static int heroX() {
		return Component.hero.getLocation().x;
	}

	static int heroY() {
		return Component.hero.getLocation().y;
	}

	@Test
	public void a_titleContinueOnEmptySlotAndMusic() {
		// Boots the emulator only on the first call; later calls return the same game.
		g = Harness.start();
		waitState(-1);
		Harness.key(35); // '#' is no game key
		// DOWN and FIRE pick the title's second entry. With no saved slot, a box opens, the state
		// stays at the title and no hero exists.
		Harness.key(DOWN);
		Harness.key(FIRE);
		Harness.key(FIRE);
		Harness.waitFor(BOX, 3000);
		assertEquals(-1, XCanvas.state);
		assertNull(Component.hero);
		Harness.key(FIRE);
		// After BACK, two DOWNs reach the music entry. Each FIRE flips `sound.isOpen`, so two
		// presses leave it open as at start.
		Harness.key(BACK);
		Harness.key(DOWN);
		Harness.key(DOWN);
		assertTrue(XCanvas.sound.isOpen);
		Harness.key(FIRE);
		assertFalse(XCanvas.sound.isOpen);
		Harness.key(FIRE);
		assertTrue(XCanvas.sound.isOpen);
		assertFalse(g.isHavaJieMian);
	}

	@Test
	public void b_newGamePutsHeroOnFirstMap() {
		// Two UPs go from the music entry back to the first entry, which starts a new game.
		Harness.key(UP);
		Harness.key(UP);
		Harness.key(FIRE);
		Harness.key(FIRE);
		idle();
		// A new game puts the hero at (100,120) and sets script variable m to 1.
		assertEquals("草地", Component.map.getMapName());
		assertEquals(100, heroX());
		assertEquals(120, heroY());
		assertEquals(1, Component.script.getValueInt("m"));
		int atk = Component.hero.attack;
		Harness.key(35);
		assertEquals(atk, Component.hero.attack);
		// Holding the canvas lock keeps the game loop from moving the map between `setCenter` and
		// the check. The paint applies the scroll, so the map's bottom meets the 320-pixel screen
		// bottom; a map 480 high gives y = -160.
		synchronized (mid.abc) { // a scroll at speed 0 to the map's bottom arrives at once
			Component.map.setCenter(heroX(), 1000, 0);
			Component.map.paint(Image.createImage(240, 320).getGraphics());
			assertEquals(320 - Component.map.getMapHeight(), Component.map.getLocation().y);
		}
	}

	@Test
	public void c_areaScriptShowsItsMessage() {
		// The area script opens its box once the hero is between y 170 and 200. While the box is
		// open, DOWN does not move him.
		walk(DOWN, BOX);
		int y = heroY();
		assertTrue(y > 170 && y < 200);
		Harness.key(DOWN);
		assertEquals(y, heroY());
		Harness.key(FIRE);
		idle();
	}

	@Test
	public void d_teachCommands() {
		// Walking on down starts teaching, where RIGHT is ignored. FIRE leads to state 8, and LEFT
		// there returns to play with a box. The script then records teach = 1.
		walk(DOWN, new Harness.Check() {
			public boolean ok() {
				return XCanvas.isTeach;
			}
		});
		final int x = heroX(), y = heroY();
		Harness.key(RIGHT);
		assertEquals(x, heroX());
		Harness.key(FIRE);
		assertEquals(2, XCanvas.state);
		Harness.key(FIRE);
		waitState(8);
		assertFalse(XCanvas.isTeach);
		Harness.key(RIGHT);
		assertEquals(8, XCanvas.state);
		Harness.key(LEFT);
		waitState(2);
		Harness.waitFor(BOX, 3000);
		Harness.key(FIRE);
		idle();
		assertEquals(1, Component.script.getValueInt("teach"));
		walk(UP, BOX);
		Harness.key(FIRE);
		idle();
		// Back at the spot where teaching began, it does not start again, and RIGHT moves the hero
		// freely.
		walk(DOWN, new Harness.Check() {
			public boolean ok() {
				return heroY() >= y;
			}
		});
		assertFalse(XCanvas.isTeach);
		int back = heroX();
		Harness.key(RIGHT);
		assertTrue(heroX() > back);
	}

	@Test
	public void e_barrierBlocksAndCameraFollows() {
		// Walking up past the area script brings its box up again.
		walk(UP, BOX);
		Harness.key(FIRE);
		idle();
		walk(UP, new Harness.Check() {
			public boolean ok() {
				return heroY() < 150;
			}
		});
		// The camera stays at x 0 while the hero is near the map's left edge.
		assertEquals(0, Component.map.getLocation().x);
		walk(RIGHT, new Harness.Check() {
			public boolean ok() {
				return heroX() >= 159;
			}
		});
		// Holding RIGHT for five more ticks leaves the hero at 159, a barrier. The camera then
		// centres him on the 240-wide screen: 120 - 159 = -39.
		Harness.hold(RIGHT, 5);
		assertEquals(159, heroX());
		assertEquals(120 - 159, Component.map.getLocation().x);
	}

	/** The emulator pauses the MIDlet when its window is minimised. */
	@Test
	public void f_pauseWhenMinimisedAndResume() {
		// Pausing opens a box that swallows DOWN. After BACK closes it, DOWN moves the hero again.
		MIDletBridge.getMIDletAccess(mid.app).pauseApp();
		Harness.waitFor(BOX, 3000);
		int y = heroY();
		Harness.key(DOWN);
		assertEquals(y, heroY());
		Harness.key(BACK);
		Harness.key(DOWN);
		assertFalse(g.isHavaJieMian);
		assertTrue(heroY() > y);
	}

	@Test
	public void g_missingMapFileLeavesPlayOnTheMap() {
		synchronized (Harness.canvas()) {
			// A map file that cannot be loaded leaves the state at 2 and the same map, and the
			// hero still walks left.
			Component.script.loadFile("/9.m", "/map.z1");
		}
		Harness.ticks(3);
		assertEquals(2, XCanvas.state);
		assertEquals("草地", Component.map.getMapName());
		int x = heroX();
		Harness.hold(LEFT, 3);
		assertTrue(heroX() < x);
	}

	/**
	 * Back to the title from the pause menu; paused there, its save finds no game to save; the
	 * title's exit ends the game loop.
	 */
	@Test
	public void h_titleFromPauseAndExit() {
		// From the pause menu, UP and FIRE go back to the title. There the pause menu's save is
		// refused, and BACK closes it.
		MIDletBridge.getMIDletAccess(mid.app).pauseApp();
		Harness.key(UP);
		Harness.key(FIRE);
		waitState(-1);
		saveRefused();
		Harness.key(BACK);
		Harness.key(UP);
		// FIRE on the title's exit entry is pressed and never released. The check passes once no
		// thread has `GameCanvas.run` on its stack, which means the game loop has returned.
		Harness.canvas().keyPressed(FIRE);
		Harness.waitFor(new Harness.Check() {
			public boolean ok() {
				for (StackTraceElement[] t : Thread.getAllStackTraces().values()) {
					for (int i = 0; i < t.length; i++) {
						if (t[i].getClassName().equals(mid.GameCanvas.class.getName()) && t[i].getMethodName().equals("run")) {
							return false;
						}
					}
				}
				return true;
			}
		}, 5000);
	}
}
