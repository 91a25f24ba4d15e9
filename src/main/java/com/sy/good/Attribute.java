/*
 * Holds an object's attribute values in valueAttribute, one slot per index constant. It renders
 * the positive values as text using the shared xlsAttribute table, whose row i describes index i.
 */
package com.sy.good;

import com.sy.version1.Component;
import com.sy.version1.XlsData;

public abstract class Attribute extends Component {
	// 以下为静态属性,由导表获得
	// 以下为武器属性,每个属性都可以转换成价值
	// 攻击力
	public static final byte addAttack = 0;
	// 防御力
	public static final byte addDefend = 1;
	// 生命值
	public static final byte addMaxHP = 2;
	// 真气
	public static final byte addMaxMp = 3;
	// 躲避
	public static final byte addDodge = 4;
	// 暴击率
	public static final byte addCritRate = 5;
	// 命中率
	public static final byte addHitRate = 6;
	public static final byte addYunRate = 7;
	// 金钱权率
	public static final byte value_Money = 8;
	// 掉钱权率
	public static final byte value_Diaomoney = 9;
	// 致命
	public static final byte value_ZhiMing = 10;
	// 额外的经验
	public static final byte value_addExp = 11;
	// 移动速度
	public static final byte addStep = 12;
	// 火
	public static final byte value_addHuo = 13;
	// 冰
	public static final byte value_addBing = 14;
	// 电
	public static final byte value_addDian = 15;
	// 毒
	public static final byte value_addDu = 16;
	// 吸血
	public static final byte value_xiXue = 17;
	// 透法
	public static final byte value_TouFa = 18;
	// 反震
	public static final byte value_FanZhen = 19;
	// 抗火
	public static final byte value_KangHuo = 20;
	// 抗冰
	public static final byte value_kangBing = 21;
	// 抗电
	public static final byte value_kangDian = 22;
	// 抗毒
	public static final byte value_kangDu = 23;
	public static final byte value_rateMoney = 24;
	public static final byte value_add_huan = 25;
	public static final byte value_rataMoney = 26;
	// 无视对方暴击率和格档
	public static final byte value_wushi = 27;
	// 防毒
	public static final byte value_noDu = 28;
	// 不会被冻结
	public static final byte value_nobingDong = 29;
	// 法值的加成
	public static final byte  value_fazhixue = 30;
	//添加的技能
	public static final byte  value_addSkill = 31;
	//增加的减伤量（固定数）
	public static final byte value_reduceValue1 = 32;
	//增加的减伤量（比率）
	public static final byte value_reduceValue2 = 33;
	
	public static final byte value_valueAllKang = 34;//全抗
	public static final byte value_SkillNoTime = 35;//技能攻速

	/**
	 * One above the highest index, 35. It sizes valueAttribute and bounds the loop in
	 * inforOfAttribute, so the array must have at least this many slots.
	 */
	public static int MAXNUM = 36;

	public int attackOfGood;
	public int defendOfGood;
	/** 以下为属性权率 */
	public int[] valueAttribute = new int[MAXNUM];

	/**
	 * Static and shared by every instance. It must be loaded before inforOfAttribute runs, which
	 * reads column 1 as the name and column 4 as the display mode.
	 */
	static XlsData xlsAttribute;

	public String inforOfAttribute() {
		String s = "";
		for (int i = 0; i < Attribute.MAXNUM; i++) {
			byte value = xlsAttribute.getByte(i, 4);
			if (i == 35) {
				System.out.println("" + xlsAttribute.getStr(i, 1));
			}
			// Only positive values appear. Mode 0 gives "<4name>:<8 +v>", mode 2 adds "%", mode 1
			// shows the name alone, and any other mode adds nothing; for example, value 15 in mode
			// 2 gives "<4name>:<8 +15%>" plus a newline.
			if (valueAttribute[i] > 0) {
				if (value == 0)
					s += "<4" + xlsAttribute.getStr(i, 1) + ">:" + "<8 +"
							+ valueAttribute[i] + ">\n";
				else if (value == 1)
					s += "<4" + xlsAttribute.getStr(i, 1) + ">\n";
				else if (value == 2)
					s += "<4" + xlsAttribute.getStr(i, 1) + ">:"
							+ "<8 +" + valueAttribute[i] + "%>\n";
			}
		}

		return s;
	}

	/**
	 * Replaces the array with a new zeroed one of MAXNUM slots, so inforOfAttribute then returns
	 * an empty string.
	 */
	public void initAttributeData() {
		// 属性的初始化
		valueAttribute = new int[MAXNUM];

	}

}
