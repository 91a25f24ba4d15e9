package game.plane;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import com.lx.sms.MainKey;
import com.lx.sms.SMSSender;
import com.sy.main.Agame;
import com.sy.main.XCanvas;
import com.sy.version1.Component;

/**
 * The MIDlet. startApp reads the pay configuration (SMSSender.init_ppm), sets the shared
 * statics, builds the one Agame and shows the full-screen canvas abc, whose thread drives
 * the game loop: a repaint, then Agame.run(), every FRAME milliseconds, until destroyApp (a tick
 * that ends the game paints nothing after it).
 */
public class mid extends MIDlet {
	/** Milliseconds of one game tick. */
	static final int FRAME = 60;
	public static Canvas abc;
	/** The running MIDlet (the title menu's exit ends it). */
	public static mid app;
	private static Thread loop;

	protected void startApp() {
		if (abc != null) {
			return;
		}
		app = this;
		SMSSender.init_ppm(this, "001", "0");
		GameCanvas c = new GameCanvas();
		c.setFullScreenMode(true);
		abc = c;
		Component.gameW = c.getWidth();
		Component.gameH = c.getHeight();
		Component.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		XCanvas.Touch = c.hasPointerEvents();
		c.game = new Agame();
		Component.game = c.game;
		Component.game_2 = c.game;
		Display.getDisplay(this).setCurrent(c);
		loop = new Thread(c);
		loop.start();
	}

	/** The emulator pauses a minimised MIDlet: the game opens its pause menu. */
	protected void pauseApp() {
		((GameCanvas) abc).hideNotify();
	}

	/** Ends the game loop. */
	public void destroyApp(boolean unconditional) {
		loop = null;
	}

	/** The game's screen: hands paint, keys and pointer to the Agame and runs its loop. */
	public static class GameCanvas extends Canvas implements Runnable {
		Agame game;

		public void run() {
			while (loop == Thread.currentThread()) {
				long t = System.currentTimeMillis();
				repaint();
				serviceRepaints();
				synchronized (this) {
					game.run();
				}
				long wait = FRAME - (System.currentTimeMillis() - t);
				try {
					Thread.sleep(wait > 5 ? wait : 5);
				} catch (InterruptedException e) {
					return;
				}
			}
		}

		protected synchronized void paint(Graphics g) {
			game.paint(g);
		}

		public synchronized void keyPressed(int keyCode) {
			game.keyPressed(MainKey.transKey(keyCode));
		}

		public synchronized void keyReleased(int keyCode) {
			game.keyReleased(MainKey.transKey(keyCode));
		}

		public synchronized void pointerPressed(int x, int y) {
			game.pointerPressed(x, y);
		}

		public synchronized void pointerReleased(int x, int y) {
			game.pointerReleased(x, y);
		}

		public synchronized void pointerDragged(int x, int y) {
			game.pointerDragged(x, y);
		}

		protected void hideNotify() {
			synchronized (this) {
				game.hideNotify();
			}
		}
	}
}
