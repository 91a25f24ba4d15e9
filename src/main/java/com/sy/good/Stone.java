package com.sy.good;

import com.sy.version1.XlsData;
import com.sy.version1.Z1;

/**
 * Stone and upgrade values, from the table /Stone.xls of data.z1. Row r (0..5) holds:
 * column 0 the goods id of the stone kind r+1 (a stone's kind is its type's units digit),
 * column 1 the names of what that kind adds when set in a helmet, armour or weapon (places 0, 1
 * and 2, separated by ':'), column 2 the value one upgrade adds to gear of subtype r+1, columns
 * 3, 4 and 5 the kind's value at places 0, 1 and 2 for grade 0. A stone of grade n gives n+1
 * times that value. Row 5 (rings) holds only column 2.
 */
public class Stone {
	private static XlsData xlsStone;
	private static final String[] placeName = { "头盔", "铠甲", "武器" };

	public Stone(Z1 z) {
		xlsStone = new XlsData("/Stone.xls", z);
	}

	public String getInforOfStone(Goods g) {
		String str = "<9" + getName(g) + ">";
		String[] names = split(xlsStone.getStr(getRow(g), 1));
		for (int i = 0; i < placeName.length; i++) {
			str += "\n镶嵌" + placeName[i] + ":" + names[i] + "+" + getValueSone(g, 3 + i);
		}
		return str;
	}

	public String getName(Goods g) {
		// Grade 0 is shown as level 1, the same count the compose screen uses.
		return (g.gradeOfGoods + 1) + "级" + Goods.getNameSingle(g.idOfGoods);
	}

	/**
	 * Describes socket k of the gear g.
	 */
	public String getStone(Goods g, int k) {
		String str = "孔" + (k + 1) + ":";
		if (g.inSetNum[k] > 0) {
			Goods st = new Goods(g.inSetNum[k]);
			int place = st.placeOfStone;
			str += getName(st) + " " + split(xlsStone.getStr(getRow(st), 1))[place] + "+"
					+ getValueSone(st, 3 + place);
		} else {
			str += "空";
		}
		return str;
	}

	public int getValueOfStrengthWidthGoods(Goods g) {
		int row = g.getTypeofGoods() - 1;
		if (!g.isEquip() || row < 0 || row >= xlsStone.totalRow) {
			return 0;
		}
		return xlsStone.getInt(row, 2);
	}

	/**
	 * The value of the stone g at the place that column col (3, 4 or 5) stands for.
	 */
	public int getValueSone(Goods g, int col) {
		return xlsStone.getInt(getRow(g), col) * (g.gradeOfGoods + 1);
	}

	private int getRow(Goods g) {
		return g.getTypeofGoods() - 1;
	}

	private String[] split(String s) {
		String[] names = new String[placeName.length];
		for (int i = 0; i < names.length; i++) {
			int end = s.indexOf(':');
			if (end < 0) {
				end = s.length();
			}
			names[i] = s.substring(0, end);
			s = end < s.length() ? s.substring(end + 1) : "";
		}
		return names;
	}
}
