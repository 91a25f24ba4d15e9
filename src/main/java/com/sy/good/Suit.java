package com.sy.good;

import com.sy.version1.XlsData;
import com.sy.version1.Z1;

/**
 * A suit, from the table /Suit.xls of data.z1: one row per suit, column 0 the suit id (the
 * Goods.xls column 8 of its pieces), column 1 its name, column 2 its description.
 */
public class Suit {
	private static XlsData xlsSuit;
	private int row = -1;
	private int idOfSuit;

	public Suit(int id) {
		idOfSuit = id;
		for (int i = 0; i < xlsSuit.totalRow; i++) {
			if (xlsSuit.getInt(i, 0) == id) {
				row = i;
			}
		}
	}

	public static void initSuit(Z1 z) {
		xlsSuit = new XlsData("/Suit.xls", z);
	}

	/**
	 * The suit's name, description and the names of all its pieces.
	 */
	public String getSuitInfor() {
		String str = "";
		if (row > -1) {
			str = "<4" + xlsSuit.getStr(row, 1) + "套装>\n" + xlsSuit.getStr(row, 2);
		}
		str += "\n<2";
		for (int i = 0; i < Goods.getSizeOfAllGoods(); i++) {
			if (Goods.getSuitId(i) == idOfSuit) {
				str += Goods.getNameSingle(i) + " ";
			}
		}
		return str + ">";
	}
}
