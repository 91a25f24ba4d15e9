package com.sy.version1;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import game.plane.Harness;

public class ColorFontTest {
	static final int RED = ColorFont.COLORS[1], GREEN = ColorFont.COLORS[2], WHITE = 0xffffff;
	static int w, h;

	@BeforeClass
	public static void boot() {
		Harness.boot();
		Component.font = Font.getDefaultFont();
		w = Component.font.charWidth('W');
		h = Component.font.getHeight();
	}

	private static int[] paint(ColorFont cf) {
		Image img = Image.createImage(200, 6 * h);
		Graphics g = img.getGraphics();
		g.setFont(Component.font);
		g.setColor(0);
		g.fillRect(0, 0, 200, 6 * h);
		cf.draw(g, 0, 0);
		int[] px = new int[200 * 6 * h];
		img.getRGB(px, 0, 200, 0, 0, 200, 6 * h);
		return px;
	}

	/**
	 * True when a pixel of the colour (0: any but black) lies in x0..x1-1, line `line`. Text edges
	 * are smoothed, so a pixel matches when the same channels are lit as in the colour.
	 */
	private static boolean has(int[] px, int color, int x0, int x1, int line) {
		for (int y = line * h; y < (line + 1) * h; y++) {
			for (int x = x0; x < x1; x++) {
				int c = px[y * 200 + x] & 0xffffff;
				if (color == 0 ? c != 0 : lit(c) == lit(color)) {
					return true;
				}
			}
		}
		return false;
	}

	private static int lit(int c) {
		return ((c >> 16 & 0xff) >= 0x40 ? 4 : 0) | ((c >> 8 & 0xff) >= 0x40 ? 2 : 0) | ((c & 0xff) >= 0x40 ? 1 : 0);
	}

	@Test
	public void wrapsToWidthAndKeepsColourAcrossLines() {
		ColorFont cf = new ColorFont();
		cf.setString("<1WWWWW>WWW\n<2A\nB>C", 3 * w);
		int[] px = paint(cf);
		// "WWW" red, "WWW" two red then white, "WW" white: nothing past the width.
		assertTrue(has(px, RED, 0, 3 * w, 0));
		assertFalse(has(px, 0, 3 * w, 200, 0));
		assertTrue(has(px, RED, 0, 2 * w, 1));
		assertTrue(has(px, WHITE, 2 * w, 3 * w, 1));
		assertTrue(has(px, WHITE, 0, 2 * w, 2));
		assertFalse(has(px, RED, 0, 200, 2));
		// '\n' starts a line; colour 2 runs on into the next line up to '>'.
		assertTrue(has(px, GREEN, 0, 200, 3));
		assertTrue(has(px, GREEN, 0, 200, 4));
		assertTrue(has(px, WHITE, 0, 200, 4));
		assertFalse(has(px, 0, 0, 200, 5));
	}

	@Test
	public void scrollsOnlyWhileDownIsHeldAndUpdateGoesBackToTop() {
		ColorFont cf = new ColorFont();
		cf.setString("<1A>\n<2B>\nC", 100);
		cf.setScroll(true, 100, h);
		cf.setScrollSpeed(h);
		int[] px = paint(cf);
		assertTrue(has(px, RED, 0, 100, 0));
		assertFalse(has(px, 0, 0, 200, 1));
		ColorFont.down();
		assertTrue(has(paint(cf), GREEN, 0, 100, 0));
		ColorFont.realKey();
		assertTrue(has(paint(cf), GREEN, 0, 100, 0));
		cf.update();
		assertTrue(has(paint(cf), RED, 0, 100, 0));
	}
}
