package com.lx.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.cldc.sms.Connection;

import com.sy.main.Agame;
import com.sy.main.XCanvas;
import com.sy.menu.ZBuyPanel;

import game.plane.Harness;
import game.plane.mid;

/** Buying: the panel key 7 opens, the SMS pay screen and what a paid purchase grants. */
public class BuyTest {

	private static Agame play() {
		final Agame g = Harness.start();
		if (Agame.hero == null) {
			Harness.waitFor(new Harness.Check() {
				public boolean ok() {
					return XCanvas.state == -1;
				}
			}, 15000);
			Harness.key(-5); // new game
			Harness.key(-5); // slot 1
		}
		Harness.waitFor(new Harness.Check() {
			public boolean ok() {
				return XCanvas.state == 2 && Agame.script.isFinsh() && !g.isHavaJieMian;
			}
		}, 15000);
		return g;
	}

	private static Object current() {
		return Display.getDisplay(SMSSender.mid).getCurrent();
	}

	private static String field(Object o, String name) {
		return (String) Harness.field(o, SMSPayCanvas.class, name);
	}

	/**
	 * Waits until the pay screen shows a text containing part and takes keys again (the send
	 * thread may set the commands just after the text).
	 */
	private static void waitText(final SMSPayCanvas pay, final String part) {
		Harness.waitFor(new Harness.Check() {
			public boolean ok() {
				try {
					String s = field(pay, "stringItem");
					return s != null && s.indexOf(part) >= 0 && !"".equals(field(pay, "rigthCommand"));
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}, 10000);
	}

	/** Key 7 in play opens the panel; confirming shows the pay screen of the chosen item. */
	private static SMSPayCanvas openPay(final Agame g, int downs) throws Exception {
		Harness.key(-7);
		Harness.waitFor(new Harness.Check() {
			public boolean ok() {
				return g.isHavaJieMian; // painted
			}
		}, 3000);
		assertTrue(Harness.screens().lastElement() instanceof ZBuyPanel);
		for (int i = 0; i < downs; i++) {
			Harness.key(-2);
		}
		Harness.key(-5);
		return payScreen(null);
	}

	/** Waits until the Display shows a pay screen other than old. */
	private static SMSPayCanvas payScreen(final Object old) {
		Harness.waitFor(new Harness.Check() {
			public boolean ok() {
				return current() instanceof SMSPayCanvas && current() != old;
			}
		}, 5000);
		return (SMSPayCanvas) current();
	}

	private static void waitGame() {
		Harness.waitFor(new Harness.Check() {
			public boolean ok() {
				return current() == mid.abc;
			}
		}, 5000);
	}

	@Test
	public void unpaidBuyReturnsWithNothingGranted() throws Exception {
		Agame g = play();
		int money = Agame.hero.money;
		SMSPayCanvas pay = openPay(g, 0);
		// the first item of a new game is the story: two messages of 2 yuan
		waitText(pay, "合计4元");
		pay.keyPressed(-6); // 点播
		waitText(pay, "失败");
		pay.keyPressed(-7); // 返回
		waitText(pay, "您还未完成付费");
		pay.keyPressed(-7); // 退出
		waitGame();
		assertFalse(g.isBuyStory);
		assertEquals(money, Agame.hero.money);
		Harness.ticks(3);
		assertEquals(0, Harness.screens().size()); // neither the panel nor a pause panel is left open
	}

	@Test
	public void paidBuyGrantsAndSaves() throws Exception {
		Agame g = play();
		int money = Agame.hero.money;
		Connection.setAccept(true);
		try {
			// new game: story, hero, revive, gold -> gold is the fourth item
			SMSPayCanvas pay = openPay(g, 3);
			waitText(pay, "1条免费短信和1条收费短信");
			pay.keyPressed(-6);
			waitText(pay, "还需发送1条短信");
			pay.keyPressed(-6);
			waitText(pay, "感谢您购买");
			pay.keyPressed(-7);
		} finally {
			Connection.setAccept(false);
		}
		waitGame();
		assertEquals(money + 10000, Agame.hero.money);
		RecordStore rs = RecordStore.openRecordStore(XCanvas.saveName + "Buy", false);
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
		rs.closeRecordStore();
		in.readBoolean();
		assertEquals(10000, in.readInt()); // goldOfDard, written by save_Buy
		assertEquals(10000, g.goldOfDard);
	}

	/** Leaving before the fee is paid warns and reports unpaid; the next pay screen goes on. */
	@Test
	public void halfPaidPurchaseResumes() throws Exception {
		Harness.start();
		final boolean[] result = new boolean[2];
		PayedCallback back = new PayedCallback() {
			public void callback(boolean isPayed) {
				result[0] = true;
				result[1] = isPayed;
			}
		};
		Connection.setAccept(true);
		try {
			Object old = current();
			new SMSSender(mid.abc, back).buy("测试", "测试道具", 4, "99");
			SMSPayCanvas pay = payScreen(old);
			pay.keyPressed(-6); // free message
			waitText(pay, "还需发送2条短信");
			pay.keyPressed(-6); // first fee message: 2 of 4 yuan
			waitText(pay, "还需发送1条短信");
			pay.keyPressed(-7);
			waitText(pay, "您还未完成付费");
			assertFalse(result[0]);
			pay.keyPressed(-7);
			assertTrue(result[0]);
			assertFalse(result[1]);

			new SMSSender(mid.abc, back).buy("测试", "测试道具", 4, "99");
			pay = payScreen(pay);
			waitText(pay, "您已经发送了2条短信，还需发送1条短信");
			pay.keyPressed(-6);
			waitText(pay, "感谢您购买测试");
			pay.keyPressed(-7);
			assertTrue(result[1]);
		} finally {
			Connection.setAccept(false);
		}
	}
}
