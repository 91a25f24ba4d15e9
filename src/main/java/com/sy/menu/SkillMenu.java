package com.sy.menu;

import com.sy.good.UIList;
import com.sy.main.Agame;
import com.sy.main.XCanvas;
import com.sy.skill.Skill;
import com.sy.version1.ColorFont;

import javax.microedition.lcdui.Graphics;

/**
 * The skill tab of the game menu: the hero's skills (rows of /hero&lt;type&gt;.xls) with their
 * level and the key (1/3/7/9) each is set on.
 * <p>
 * Keys: up/down choose a skill; fire opens its options (Skill.tilteSkill): 学习 (learn, level 0),
 * 升级 (level up), 设置 (set on a key, active skills that are learnt), 详细 (details). Learning and
 * levelling cost one skill point (Agame.skillNum) and need the hero's level to reach the skill's
 * learn level. Keys 1/3/7/9 set the chosen skill on that key at once (the skill that was there goes
 * to the key the chosen one leaves). The right soft key steps back, to the game menu's tab strip
 * at the end.
 */
public class SkillMenu {
	private static final int W = 169;
	private static final int H = 165;
	private static final int[] KEYS = { 49, 51, 55, 57 };
	private static final String[] KEY_NAMES = { "1", "3", "7", "9" };
	private int x;
	private int y;
	private Skill[] skills;
	private int index;
	private int top;
	/** Options of the chosen skill while they are shown, else null. */
	private String[] options;
	private int optionIndex;
	/** 0 the list, 1 the options, 2 waiting for the key to set the skill on, 3 the details. */
	private int mode;
	private ColorFont infor = new ColorFont();

	public SkillMenu(int x, int y) {
		this.x = x + 4;
		this.y = y;
		Skillsing();
	}

	/** Opens the tab: reads the skills and the hero's levels of them again. */
	public void Skillsing() {
		skills = new Skill[Skill.getSkillTotalNum()];
		for (int i = 0; i < skills.length; i++) {
			skills[i] = new Skill(i);
		}
		index = 0;
		top = 0;
		mode = 0;
	}

	private int rowH() {
		return Agame.fontH + 4;
	}

	private int rows() {
		return (H - rowH() - 4) / rowH();
	}

	private int getKey(int id) {
		for (int i = 0; i < Agame.hero.skillKey.length; i++) {
			if (Agame.hero.skillKey[i] == id) {
				return i;
			}
		}
		return -1;
	}

	private void openOptions() {
		Skill s = skills[index];
		String[] o = s.menuSkill();
		int n = o.length;
		boolean isLearnt = s.getGrade() > 0;
		boolean isSet = isLearnt && s.typeUse == 1;
		options = new String[n + (isSet ? 1 : 0)];
		for (int i = 0; i < n; i++) {
			options[i] = o[i];
		}
		if (!isLearnt && o[0].equals(Skill.tilteSkill[1])) {
			options[0] = Skill.tilteSkill[0];
		}
		if (isSet) {
			options[n] = options[n - 1];
			options[n - 1] = Skill.tilteSkill[2];
		}
		optionIndex = 0;
		mode = 1;
	}

	/** Learns or levels up the chosen skill for one skill point. */
	private void levelUp() {
		Skill s = skills[index];
		int id = s.idXls;
		if (Agame.skillNum < 1) {
			Agame.message("技能点不足");
		} else if (Agame.hero.level < Skill.getUseLeveOfSkill(id)) {
			Agame.message("需要等级" + Skill.getUseLeveOfSkill(id));
		} else if (s.isCanLevelUp()) {
			Agame.skillNum--;
			Agame.message(s.name + "升到" + s.getGrade() + "级");
		}
	}

	/** Sets the chosen skill on key slot; the skill that was there moves to its old slot. */
	private void setKey(int slot) {
		Skill s = skills[index];
		if (s.typeUse != 1 || s.getGrade() < 1) {
			Agame.message("只能设置已学会的主动技能");
			return;
		}
		int[] keys = Agame.hero.skillKey;
		int old = getKey(s.idXls);
		if (old > -1) {
			keys[old] = keys[slot];
			Agame.hero.skillTime[old] = keys[old] > -1 ? Skill.getCoolingTimeOfSkill(keys[old]) : 0;
		}
		keys[slot] = s.idXls;
		Agame.hero.skillTime[slot] = Skill.getCoolingTimeOfSkill(s.idXls);
		Agame.message(s.name + "设置到" + KEY_NAMES[slot] + "键");
	}

	private int getSlot(int key) {
		for (int i = 0; i < KEYS.length; i++) {
			if (KEYS[i] == key) {
				return i;
			}
		}
		return -1;
	}

	private void doOption() {
		String o = options[optionIndex];
		mode = 0;
		if (o.equals(Skill.tilteSkill[0]) || o.equals(Skill.tilteSkill[1])) {
			levelUp();
		} else if (o.equals(Skill.tilteSkill[2])) {
			mode = 2;
		} else {
			infor.setString(skills[index].getInforOfSkill(skills[index].getGrade()), W - 10);
			mode = 3;
		}
	}

	public void keyPressed(int key) {
		switch (mode) {
		case 1:
			optionIndex = UIList.move(optionIndex, key, options.length);
			switch (key) {
			case 5:
			case 53:
			case 6:
				doOption();
				break;
			case 7:
				mode = 0;
				break;
			}
			return;
		case 2:
			if (getSlot(key) > -1) {
				setKey(getSlot(key));
			}
			mode = 0;
			return;
		case 3:
			mode = 0;
			return;
		}
		index = UIList.move(index, key, skills.length);
		switch (key) {
		case 5:
		case 53:
		case 6:
			openOptions();
			break;
		case 7:
			Agame.game_2.gameM.singleState();
			break;
		default:
			if (getSlot(key) > -1) {
				setKey(getSlot(key));
			}
			break;
		}
		if (index < top) {
			top = index;
		} else if (index >= top + rows()) {
			top = index - rows() + 1;
		}
	}

	/**
	 * A tap on a row chooses it, a tap on the chosen row (or an option) confirms; a tap outside
	 * the panel steps back (as the right soft key). A tap on the touch pad is left to its key.
	 */
	public void pointerPressed(int px, int py) {
		if (XCanvas.onPad()) {
			return;
		}
		if (px < x || px > x + W || py < y || py > y + H) {
			keyPressed(7);
			return;
		}
		int row = (py - y - rowH()) / rowH();
		if (py < y + rowH() || row < 0) {
			return;
		}
		if (mode == 1) {
			if (row < options.length) {
				optionIndex = row;
				doOption();
			}
		} else if (mode == 0 && top + row < skills.length) {
			if (top + row == index) {
				openOptions();
			} else {
				index = top + row;
			}
		} else {
			mode = 0;
		}
	}

	public void paint(Graphics g) {
		int rh = rowH();
		Rect.draw_Rect(g, x, y, W, H, 1);
		g.setColor(0xFFFFFF);
		g.drawString("技能点:" + Agame.skillNum, x + 6, y + 2, Graphics.TOP | Graphics.LEFT);
		if (mode == 3) {
			infor.draw(g, x + 5, y + rh + 2);
			return;
		}
		for (int i = top; i < skills.length && i < top + rows(); i++) {
			int ry = y + rh * (i - top + 1);
			Skill s = skills[i];
			if (i == index) {
				g.setColor(0x604020);
				g.fillRect(x + 2, ry, W - 4, rh);
			}
			g.setColor(s.getGrade() > 0 ? 0xFFFFFF : 0x909090);
			g.drawString(s.name, x + 6, ry + 2, Graphics.TOP | Graphics.LEFT);
			g.drawString(s.getGrade() + "/" + s.addTime, x + 96, ry + 2, Graphics.TOP | Graphics.LEFT);
			int k = getKey(s.idXls);
			if (k > -1 && s.typeUse == 1) {
				g.setColor(0xFFFF00);
				g.drawString("[" + KEY_NAMES[k] + "]", x + W - 6, ry + 2, Graphics.TOP | Graphics.RIGHT);
			}
		}
		if (mode == 1) {
			g.setColor(0x202020);
			g.fillRect(x + 60, y + rh, 60, rh * options.length);
			for (int i = 0; i < options.length; i++) {
				g.setColor(i == optionIndex ? 0xFFFF00 : 0xFFFFFF);
				g.drawString(options[i], x + 66, y + rh * (i + 1) + 2, Graphics.TOP | Graphics.LEFT);
			}
		} else if (mode == 2) {
			g.setColor(0xFFFF00);
			g.drawString("按1/3/7/9键设置", x + 6, y + H - rh, Graphics.TOP | Graphics.LEFT);
		}
	}
}
