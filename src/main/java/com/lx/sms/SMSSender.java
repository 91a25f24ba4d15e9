/*
 * Loads purchase settings from a compressed resource and opens a payment screen. init_ppm must run
 * before buy: it keeps the MIDlet, game id and platform code, gets one string from /ppm.o through
 * getSmsString and uncompress, and splits that string into the public static fields. buy then
 * shows a new SMSPayCanvas built from those statics and from the Canvas and PayedCallback given to
 * the constructor.
 */
package com.lx.sms;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.URL;

public class SMSSender {
	private static int PlatType;//0双平台,1td，2,3G
	static MIDlet mid;
	public static String gameID; 
	Canvas canvas;
	private String product = "【道具名称或产品名称】";
	private String cpMemo = "*******************(这里由cp来填写道具或者激活说明)。";
	public static String sendAdress[] = null;
	public static String price;
	public static String channel;
	public static int    logoNum;
	public static boolean ISshowLink1;
    public static String LinkName;
    public static String http;
    public static String buyWord;    
    public static String about;
    public static String mySelf;
    public static String device="";
    public static byte addLength=0;//添加的长度
    
	public SMSSender(Canvas canvas, PayedCallback back) {
		this.canvas = canvas; 
		this.back = back;
	}

	PayedCallback back;

	/**
	 * Returns only the segments that end with avg, so any text after the last separator is
	 * dropped: "a^bc^" gives {"a","bc"}.
	 */
	private static String[] getInfos(String message, char avg) {
		int idx = 0;
		Vector tmp = new Vector();
		for (int i = 0; i < message.length(); i++) {
			if (message.charAt(i) == avg) {
				tmp.addElement(new String(message.substring(idx == 0 ? 0
						: idx + 1, i)));
				idx = i;
			}
		}
		String[] infos = new String[tmp.size()];
		for (int i = 0; i < tmp.size(); i++)
			infos[i] = (String) tmp.elementAt(i);
		return infos;
	}

	/**
	 * Reads the resource twice, first only to count its length; any exception is printed and the
	 * method returns null.
	 */
	private static String getSmsString(String resFile) {
		String name = null;
		try {
			InputStream in = URL.getResourceAsStream(resFile);
			int len = 0;
			while (in.read() != -1) {
				len++;
			}
			in.close();
			byte[] buffer = new byte[len];
			in = URL.getResourceAsStream(resFile);
			in.read(buffer);
			in.close();
			in = null;
			ByteArrayInputStream in1 = new ByteArrayInputStream(buffer);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			uncompress(in1, out);

			byte[] result = out.toByteArray();
			in1.close();
			out.close();
			in1 = null;
			out = null;
			in1 = new ByteArrayInputStream(result);
			result = null;
			DataInputStream din = new DataInputStream(in1);
			din.readByte();
			name = din.readUTF();

			din.close();
			in1.close();
			in1 = null;
			din = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	// 0为双平台，1为TD计费点,2为3G
	public static void init_ppm(MIDlet midlet, String gameid, String platType) {
		mid = midlet;
		gameID = gameid;
		// Both codes match in any letter case: "DL" gives 1, "3G" gives 2, and anything else gives
		// 0.
		if (platType.equalsIgnoreCase("DL"))
			PlatType = 1;
		else if (platType.equalsIgnoreCase("3G"))
			PlatType = 2;
		else
			PlatType = 0;
		String msg = getSmsString("/ppm.o");
		
		// At least ten fields are needed, infos[3] must parse as an int, and only the exact text
		// "true" sets ISshowLink1.
		String[] infos = getInfos(msg, '^');
	
		// The appended '|' keeps the last address: "a|b" gives {"a","b"}.
		sendAdress = getInfos(infos[0] + "|", '|');
		price = infos[1];
		channel = infos[2];
		logoNum = Integer.parseInt(infos[3]);
		ISshowLink1 = (infos[4].compareTo("true") == 0);
		LinkName = infos[5];
		http = infos[6];
		buyWord = infos[7];
		about = infos[8];
		mySelf = infos[9];
		try {
			String sss = mid.getAppProperty("MIDlet-Description");
			// Takes the text after the last comma, trimmed, so "Game, X1" gives "X1"; a missing
			// property throws here and the default is used.
			device = sss.substring(sss.lastIndexOf(',')+1,sss.length()).trim();
		} catch (Exception e) {
			device = "N7610";
		}
		System.out.println("device====>>"+device);
	}

	public static void set_MoTo(boolean IS) {
		MainKey.set_Moto(IS);
	}

	public void buy(String product, String desc, int price, String data){
		this.product = product;
		this.cpMemo = desc;			
		SMSPayCanvas smspay = new SMSPayCanvas(mid,canvas,gameID,data,price,product,desc,PlatType);
		smspay.setPayedCallback(back);
		Display.getDisplay(mid).setCurrent(smspay);
	}

	// LZSS 解压，滑动窗口 4096 字节
	private static int uncompress(ByteArrayInputStream in, ByteArrayOutputStream out) {
		int r = 0;
		int b;
		int dstlen = 0;
		int state = 0;
		int flagbyte = 0;
		int matchidx = 0;
		int matchlen = 0;
		int matchpos = 0;
		byte[] slidebuf = new byte[0x1000 + 1];
		int pos = 0;
		if (r == 0) {
			// Writing starts 18 bytes before the end of the window, 18 being the longest match the
			// copy loop emits.
			pos = 0x1000 - 18;
			flagbyte = 0;
		}
		while (true) {
			// Copies matchlen+1 bytes and writes each one back into the window, so later matches
			// can reach it.
			if (state == 2 && matchidx <= matchlen) {
				b = slidebuf[(matchpos + matchidx) & 0xfff];
				slidebuf[pos] = (byte) b;
				r++;
				out.write((byte) b);
				matchidx++;
				dstlen++;
				pos = (pos + 1) & 0xfff;
				continue;
			}
			// The 0xff00 high byte marks the flag bits still unread. After eight shifts bit 8
			// clears and a new flag byte is read. A set bit 0 means a literal byte, and a clear
			// bit 0 means a two-byte match.
			flagbyte >>>= 1;
			if ((flagbyte & 0x100) == 0) {
				r = in.read();
				if (r == -1)
					break;
				flagbyte = r | 0xff00;
			}
			if ((flagbyte & 1) == 1) {
				r = in.read();
				if (r == -1)
					break;
				slidebuf[pos] = (byte) r;
				out.write((byte) r);
				r++;
				state = 1;
				dstlen++;
				pos = (pos + 1) & 0xfff;
			} else {
				r = in.read();
				if (r == -1)
					break;
				matchpos = r;
				r = in.read();
				if (r == -1)
					break;
				// Bytes 0x34, 0x5A give window position 0x534 and matchlen 12, so 13 bytes are
				// copied.
				matchpos = matchpos | (r & 0xf0) << 4;
				matchlen = (r & 0xf) + 2;
				matchidx = 0;
				state = 2;
			}
		}
		// Input that ends at any read stops decoding; -1 means nothing was written.
		return dstlen == 0 ? -1 : dstlen;
	}
}
