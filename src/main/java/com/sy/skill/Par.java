package com.sy.skill;

import com.sy.sprite.Sprite;
import com.sy.version1.Act;
import com.sy.version1.XlsData;
import com.sy.version1.Z1;

import javax.microedition.lcdui.Graphics;

/**
 * An effect (exception) on a sprite, as the triple {id, frames, value} that Act.getProperty and
 * the callers of Sprite.addException hand in. idXls is the effect id (the row of /Par.xls), hp the
 * frames left, typeB the effect group: a new effect ends every effect of the same place and group
 * (AbstractSprite.removeException).
 * <p>
 * /Par.xls (data.z1), one row per effect id: 0 id, 1 name, 2 group (typeB), 3 place (parPlace:
 * 0 at the feet, drawn under the body; 1 on the body; 2 over the head), 4 act file of its
 * animation (empty: none).
 * <p>
 * Ids the code reads: 3 burn and 4 poison (the value is taken from hp every 10 frames, poison as
 * attack type 3, which poison-proof sprites ignore), 5 reversed keys, 6 frozen (no moving), 8 no
 * damage, 9 defence + value, 10 attack + value, 11-14 fire, ice, lightning and poison resistance,
 * 16 step + value, 17 skill levels + 2 and triple experience, 19 damage returned fivefold.
 * <p>
 * The value is a fixed amount when the effect is static (Par(int[], Sprite, true)); otherwise it
 * is a percentage of the owner: of maxHp for 3 and 4, of defend for 9, of attack for 10.
 */
public class Par extends Act {
	private static XlsData xlsPar;
	/** 0 at the feet, 1 on the body, 2 over the head (AbstractSprite.drawPar). */
	public int parPlace;
	private Sprite owner;
	private int time;
	private int value;
	private boolean isStatic;
	private int amount;

	public Par(int[] in, Sprite sprite, boolean staticValue) {
		idXls = in[0];
		time = in[1];
		value = in[2];
		owner = sprite;
		isStatic = staticValue;
		name = xlsPar.getStr(idXls, 1);
		typeB = xlsPar.getByte(idXls, 2);
		parPlace = xlsPar.getByte(idXls, 3);
		String actName = xlsPar.getStr(idXls, 4);
		if (actName.length() > 0) {
			initAct(actName, 1);
		}
	}

	public static void initPar_Xls(Z1 z1) {
		xlsPar = new XlsData("/Par.xls", z1);
	}

	/**
	 * (Re)starts the effect: the full time again and the amount from the owner as it is now. A
	 * frozen owner stops at once.
	 */
	public void initData() {
		hp = time;
		amount = value;
		if (!isStatic) {
			switch (idXls) {
			case 3:
			case 4:
				amount = owner.maxHp * value / 100;
				break;
			case 9:
				amount = owner.defend * value / 100;
				break;
			case 10:
				amount = owner.attack * value / 100;
				break;
			}
		}
		if (idXls == 6) {
			owner.setStop();
		}
	}

	public int getValue() {
		return amount;
	}

	/** Draws the effect's animation at (x, y) on the screen, then runs it one frame. */
	public void paint(Graphics g, int x, int y) {
		if (isLoadSucceed()) {
			draw(g, x, y);
		}
		run();
	}

	/**
	 * One frame: counts hp down; burn and poison hurt the owner every 10 frames. An enemy killed
	 * that way gives the hero its rewards. With hp at 0 (the effect ended) nothing happens.
	 */
	public void run() {
		if (hp < 1) {
			return;
		}
		hp--;
		if ((idXls == 3 || idXls == 4) && hp % 10 == 0 && owner.hp > 0) {
			if (owner == hero) {
				hero.bAttackOfWeapon(0, amount);
			} else {
				owner.bAttackOfWeapon(0, amount, idXls == 4 ? 3 : 1);
				if (owner.hp < 1 && !owner.isDie()) {
					hero.killSpriteToDie(owner);
				}
			}
		}
	}
}
