package com.sy.menu;

import com.sy.sprite.Sprite;
import com.sy.version1.Component;
import com.sy.version1.XlsData;
import com.sy.version1.Z1;

import javax.microedition.lcdui.Graphics;

/**
 * A side mission. /Mission.xls (data.z1), row i for the mission kept in the global script's
 * variable m&lt;i&gt; (Script.initMissionNum makes m0..mN): 0 id (from 1; 0 is an empty slot for
 * GameMenu), 1 name, 2 text, 3 id (Npc.xls row) of the NPC that gives it and takes it back, 4
 * kills it asks for (shown with the text).
 * <p>
 * The value of m&lt;i&gt; is the state (Mstate): 0 not taken, 1 taken, 2 done (go back to the
 * NPC), 3 handed in. The NPC's script sets it (e.g. <code>-13:m0,1,0</code> when the hero takes it;
 * Hero.startRecord loads a script after the kills, which sets 2).
 */
public class Mission {
	private static XlsData xlsMiss;
	public int Mstate;
	public int IdOfMission;
	private int index;

	public Mission() {
	}

	public static void initXlsOfMission(Z1 z1) {
		xlsMiss = new XlsData("/Mission.xls", z1);
	}

	public static int getTotallnumOfMission() {
		return xlsMiss.totalRow;
	}

	private static int getState(int i) {
		return Component.script.getValueInt("m" + i);
	}

	/** Reads row i and the mission's state now. */
	public void initMission(int i) {
		index = i;
		IdOfMission = xlsMiss.getInt(i, 0);
		Mstate = getState(i);
	}

	public String getInforOfMission() {
		String s = xlsMiss.getStr(index, 2);
		int need = xlsMiss.getInt(index, 4);
		if (need > 0) {
			s += "\n目标:" + need;
		}
		if (Mstate == 2) {
			s += "\n已完成,回去找" + Sprite.getNameForSprite(xlsMiss.getInt(index, 3)) + "交任务";
		}
		return s;
	}

	public String getNameOfMission() {
		return xlsMiss.getStr(index, 1);
	}

	/**
	 * Over an NPC that gives a mission not yet taken a yellow "!", over one waiting for a done
	 * mission a green "?"; (x, y) is the top of its head on the screen.
	 */
	public void drawNpcOfMission(Graphics g, int x, int y, Sprite npc) {
		String mark = null;
		for (int i = 0; i < xlsMiss.totalRow; i++) {
			if (xlsMiss.getInt(i, 3) == npc.idXls) {
				int st = getState(i);
				if (st == 2) {
					mark = "?";
					g.setColor(0x00FF00);
					break;
				}
				if (st == 0) {
					mark = "!";
					g.setColor(0xFFFF00);
				}
			}
		}
		if (mark != null) {
			g.drawString(mark, x, y, Graphics.BOTTOM | Graphics.HCENTER);
		}
	}

	/** True when the hero has taken every mission this NPC gives (none left to give). */
	public boolean isHaveMiss(Sprite npc) {
		for (int i = 0; i < xlsMiss.totalRow; i++) {
			if (xlsMiss.getInt(i, 3) == npc.idXls && getState(i) == 0) {
				return false;
			}
		}
		return true;
	}
}
