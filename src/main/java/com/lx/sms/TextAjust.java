/*
 * Wraps text to a given width and draws it: changLine finds where each line ends, and
 * ajustDrawString draws the lines one by one, moving y down a font height plus xpace for each
 * drawn line.
 */
package com.lx.sms;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextAjust {

	/**
	 * 画文字的函数，这个函数适用于有自动换行的地方 g 画笔 s 需要画的文字 f 字体 w 指定画字的区域的宽
	 * h 画字区域的下边界 startLine 从第几行开始画 (从0开始算起)
	 * startX,startY表示在哪里画字,xpace表示行间距
	 * 返回 {最后的y坐标, 超出下边界的行数}
	 * */
	public static int[] ajustDrawString(Graphics g, String s, Font f, int w,
			int h, int startLine, int startX, int startY, int xpace) {
		int len = 0;
		int curLine = 0;
		int lines = 0;
		int y = startY;
		String curStr;
		// 得到第一行的所有文字
		while ((len = changLine(s, f, w)) != 0) {
			curStr = s.charAt(len - 1) == '\n' ? s.substring(0, len - 1) : s
					.substring(0, len);
			if (curLine >= startLine && y < h) {
				g.drawString(curStr, startX, y, 0);
				y += f.getHeight() + xpace;
			}
			if (y >= h)
				lines++;
			curLine++;
			s = s.substring(len, s.length());
		}
		// The tail that fits without a newline is drawn at y even when that is below h or before
		// startLine.
		g.drawString(s, startX, y, 0);
		return new int[] { y, lines };
	}

	// 返回某一个是否大于指定的宽度，如果大于指定的宽度,就转行.将每一行的文字分开
	public static int changLine(String s, Font f, int w) {
		// Returns the length up to and including a newline, or the count of chars that fit (w 30
		// with 12-px chars: "abcd" gives 2). 0 means the rest fits, the string is empty, or its
		// first char alone is wider than w.
		int strWidth = 0;
		char ch;
		int i;
		for (i = 0; i < s.length(); i++) {
			ch = s.charAt(i);
			if (ch == '\n' ) {
				return i + 1;
			}
			strWidth += f.charWidth(ch);
			if (strWidth > w) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * 取所有文字宽度
	 * 
	 * @param s
	 *            文字
	 * @param f
	 *            字型
	 */
	public static int getStringWidth(String s, Font f) {
		int strWidth = 0;
		for (int i = 0; i < s.length(); i++)
			strWidth += f.charWidth(s.charAt(i));
		return strWidth;
	}
}
