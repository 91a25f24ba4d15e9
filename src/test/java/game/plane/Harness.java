package game.plane;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

import org.microemu.app.Headless;

import com.sy.main.Agame;
import com.sy.version1.ColorFont;
import com.sy.version1.Component;

/**
 * Runs the game under MicroEmulator without a window (240 x 320 device, record stores in
 * memory). Each test class runs in its own JVM (see the pom), so each starts from scratch.
 */
public class Harness {
	/** Stands in for the game where a test needs only the emulator's device (images, stores). */
	public static class Blank extends MIDlet {
		public static volatile boolean started;

		protected void startApp() {
			started = true;
		}

		protected void pauseApp() {
		}

		protected void destroyApp(boolean b) {
		}
	}

	private static void run(String midlet) {
		System.setProperty("java.awt.headless", "true");
		Headless.main(new String[] { "--resizableDevice", "240", "320", "--appclassloader", "system", midlet });
	}

	/** Boots the emulator's device only: Image, Font and RecordStore work, no game runs. */
	public static void boot() {
		if (!Blank.started) {
			run(Blank.class.getName());
			waitFor(new Check() {
				public boolean ok() {
					return Blank.started;
				}
			}, 20000);
		}
	}

	/** Starts the MIDlet and waits for its canvas; returns the game. */
	public static Agame start() {
		if (mid.abc == null) {
			run(mid.class.getName());
			waitFor(new Check() {
				public boolean ok() {
					return mid.abc != null && game() != null;
				}
			}, 30000);
		}
		return game();
	}

	public static mid.GameCanvas canvas() {
		return (mid.GameCanvas) mid.abc;
	}

	public static Agame game() {
		return mid.abc == null ? null : canvas().game;
	}

	/** Presses and releases a raw device key (e.g. -5 fire, 49 key 1) and lets two ticks pass. */
	public static void key(int raw) {
		canvas().keyPressed(raw);
		ticks(2);
		canvas().keyReleased(raw);
		ticks(1);
	}

	/** Holds a raw key down for the given ticks, then releases it. */
	public static void hold(int raw, int n) {
		canvas().keyPressed(raw);
		ticks(n);
		canvas().keyReleased(raw);
		ticks(1);
	}

	/**
	 * Lets n ticks pass: at least their time, and at least n runs of the game loop (counted on
	 * Component.loadTimes), so a slow CI machine cannot skip a key press.
	 */
	public static void ticks(int n) {
		long now = System.currentTimeMillis(), end = now + (long) n * mid.FRAME + 20, limit = end + 10000;
		int seen = mid.abc == null ? n : 0, last = Component.loadTimes;
		while (now < end || seen < n && now < limit) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			int t = Component.loadTimes;
			seen += t >= last ? t - last : 1; // useSkill sets the counter back to 0
			last = t;
			now = System.currentTimeMillis();
		}
	}

	/** The screens open over the game (Agame.scriptMenuV), the top one last. */
	public static Vector screens() {
		return (Vector) field(game(), Agame.class, "scriptMenuV");
	}

	/** The text of the message box on top. */
	public static String message() {
		return text(field(screens().lastElement(), null, "text"));
	}

	/** The text a ColorFont was given. */
	public static String text(Object colorFont) {
		return (String) field(colorFont, ColorFont.class, "text");
	}

	/** Field name of o, declared in c (null: o's own class). */
	public static Object field(Object o, Class c, String name) {
		try {
			Field f = (c != null ? c : o.getClass()).getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public interface Check {
		boolean ok();
	}

	/** Waits until the check holds; fails the test when it does not within ms. */
	public static void waitFor(Check c, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			synchronized (mid.abc != null ? (Object) mid.abc : Harness.class) {
				if (c.ok()) {
					return;
				}
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
