/*
 * Models a skill effect as an Act with typeA 1. Static helpers read per-skill columns from a
 * shared XlsData table, which initSkillXls must load before the id constructor or any getter runs.
 * The script constructor picks one of four builders by typeSkill, and each fills fighter (the
 * owning sprite), position, speed, hp and dieType. Each frame, paint moves or draws the effect
 * according to dieType, checks hits through collSpriteBody, runs the attached script and counts hp
 * down as a lifetime until clearMe. Scripts reach back in through explainCommandOfScript and
 * setValueOfScript.
 */
package com.sy.skill;

import com.sy.sprite.Sprite;
import com.sy.version1.Act;
import com.sy.version1.ActList;
import com.sy.version1.IScriptAct;
import com.sy.version1.Method;
import com.sy.version1.Point;
import com.sy.version1.Rectangle;
import com.sy.version1.ScptInt;
import com.sy.version1.Script;
import com.sy.version1.XlsData;
import com.sy.version1.Z1;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Skill extends Act {

	/**
	 * Menu labels; menuSkill offers only index 1 (while the skill can still level) and index 3.
	 */
	public static final String[] tilteSkill = { "学习", "升级", "设置", "详细" };
	/**
	 * Shared by every instance and null until initSkillXls runs.
	 */
	private static XlsData xlsSkill;
	/**
	 * Column numbers of the skill table; the static getters below pass the same numbers as
	 * literals, for example name 1, use type 2 and maximum level 7.
	 */
	private final static byte SKILL_ID = 0;
	private final static byte SKILL_NAME = 1;
	private final static byte SKILL_USE = 2;
	private final static byte SKILL_FALI = 3;
	private final static byte SKILL_LENG = 4;
	private final static byte SKILL_LEVEL = 5;
	private final static byte SKILL_ATTCK = 6;
	private final static byte SKILL_ADD = 7;
	private final static byte SKILL_VALUE = 8;
	private final static byte SKILL_NEED = 9;
	private final static byte SKILL_ICONID = 10;
	private final static byte SKILL_CAPTION = 11;
	/**
	 * Path steps of {x, y, a, b}, relative to fighter when pathType is 0 and absolute when it is
	 * 1; setSpeed and script event 8 set it to null, which returns paint to plain movement.
	 */
	private int[][] abstractpath;
	private int attaciId; // 当前的技能施法攻击ID
	private Method bEffectMethodOfSkill;
	private byte curSkillLevel;
	private int distacneX;
	private int distacneY;
	/**
	 * Owning sprite; it decides the collision side, supplies the attack effect and is the anchor
	 * that follow modes track.
	 */
	protected Sprite fighter;
	/**
	 * When true, a hit sets hp to 0, so paint's countdown clears the skill that same frame for
	 * dieType 0 or 3.
	 */
	private boolean isCollideDie = false;
	private boolean isshowFight;
	int pathAdd = 0;
	int pathAddTime = 0;
	private int pathType = 0;
	/**
	 * Exposed to scripts as value index 3; setStateOfScript stores 1 on each repainted frame and
	 * setAttack stores 2 when the owner changes.
	 */
	private int state;
	/**
	 * A value of 1 forces the player-side branch of collSpriteBody whatever the owner is.
	 */
	private byte typeOfNpc = 0;
	/**
	 * Builder chosen in the script constructor: 0 simpleSkill, 1 initTxt, 2 toObjSkill, 3
	 * toSkillOfHero.
	 */
	private int typeOfSkill = 0;
	public byte addTime;// 当前技能的最大级别
	/**
	 * Column 2; getInforOfSkill treats 0 as passive and 1 as an active skill shown as a damage
	 * percentage.
	 */
	public byte typeUse;
	public boolean useSelfEffect;// 是否使用自身属性来进行打怪

	/**
	 * A value of 1 tests the hero's foot area for hits; any other value tests the body.
	 */
	private byte attackyTypeOfSkill = 0;
	/**
	 * Lifetime mode read by paint: 0 moves and counts hp down, 1 follows the owner's feet with no
	 * countdown, 2 follows the owner at an offset with no countdown, 3 follows the hero and loses
	 * 2 hp per repainted frame, -1 is cleared when the owner dies.
	 */
	private byte dieType = 0;

	public Skill() {
		super();
		useSelfEffect = false;
		typeA = 1;
	}

	/**
	 * 玩家+NPC
	 * 
	 */
	public Skill(int idXls) {
		// Needs xlsSkill loaded and hero set; the name comes from the table row idXls.
		this.typeA = 1;
		this.useSelfEffect = false;
		this.idXls = idXls;
		this.name = xlsSkill.getStr(this.idXls, 1);
		// Ensures an hp of at least 30 for table-built skills.
		if (this.hp < 30) {
			this.hp = 30;
		}
		this.typeUse = xlsSkill.getByte(this.idXls, 2);
		this.addTime = xlsSkill.getByte(idXls, 7);

		// Base attack from column 6 only; the instance getSkillAttack adds the per-level bonus.
		this.attack = getSkillAttack(this.idXls);

		this.curSkillLevel = hero.getSkillLevel(this.idXls);
	}

	/**
	 * 主角新加技能效果
	 * 
	 * @param efctSprite
	 *            效果精灵对象
	 */
	public Skill(Sprite efctSprite) {
		// Sits one pixel above the effect sprite, with a lifetime of getBTime() frames counted
		// down under the default dieType 0.
		super("lv", 1);
		Point p = efctSprite.getLocation();
		this.setLocation(p.x, p.y - 1);
		this.setBCanAttack(false);
		useSelfEffect = false;
		this.typeA = 1;
		this.fighter = efctSprite;
		this.hp = getBTime();
	}

	/**
	 * 可以移动的第一类精灵
	 */
	public Skill(Sprite efctSprite, String iconSkill) {
		super(iconSkill, 1);
		this.setLocation(efctSprite.getLocation());
		this.setBCanAttack(false);
		this.typeA = 1;
		this.layer = -1;
		this.fighter = efctSprite;
		// dieType 1 makes paint use drawButtonOfFoot, which moves the effect onto the sprite every
		// frame.
		this.dieType = 1;
	}

	/**
	 * 获得图标的效果
	 * 
	 * @param efctSprite
	 *            效果
	 */
	public Skill(Sprite efctSprite, String iconSkill, int a) {
		super(iconSkill, 1);
		Rectangle body = efctSprite.getBody();
		// Picks a random x inside the sprite's body width; for a sprite at x 100 with body width
		// 20, x falls between 90 and 110.
		int x = getRandom(efctSprite.mePoint.x - body.width / 2,
				efctSprite.mePoint.x + body.width / 2);
		int y = getRandom(efctSprite.mePoint.y - body.height / 2, efctSprite.mePoint.y
				- body.height);
		this.setLocation(x, y);
		this.typeA = 1;
		this.setBCanAttack(false);
		this.layer = 1;
	}

	/**
	 * 脚本控制的技能
	 */
	public Skill(Script script, int typeSkill) {
		useSelfEffect = false;
		this.typeA = 1;
		this.setBCanAttack(false);
		this.typeOfSkill = typeSkill;
		// Builder choice; any other typeSkill leaves the skill without an image or lifetime.
		switch (typeSkill) {
		case 0:
			this.simpleSkill(script);
			break;
		case 1:
			this.initTxt(script);
			break;
		case 2:
			this.toObjSkill(script);
			break;
		case 3:
			this.toSkillOfHero(script);
			break;
		}
		// Replaces whatever attack the builder set, including the owner attack that simpleSkill
		// copies.
		this.attack = hero.attack;
		this.setAttack(true);
	}

	/**
	 * 调用这个方法的开关是技能所属精灵对象是否为玩家
	 */
	private void collSpriteBody() {
		// Precedence reads as (owner is hero or callSpriteType 1) or typeOfNpc 1; that branch hits
		// enemies, and the else branch hits the hero.
		if (fighter != null
				&& (fighter == hero || fighter.callSpriteType == 1) || typeOfNpc == 1) {
			Vector acts = ActList.getAllActs();
			// The loop goes on after a hit, so one frame can damage several enemies even when
			// isCollideDie has zeroed hp.
			for (int i = 0; i < acts.size(); i++) {
				Act act = (Act) acts.elementAt(i);
				if (act.typeA == 0 && act.isBCanAttack() && act.hp > 0
						&& act.isAtScreen() && hero != act) {
					Sprite spr = (Sprite) act;

					if (spr.isEnemy() && this.intersectsBody(spr)
							&& spr.isVisible()) {
						hero.killSpriteForSkill(spr, this);
						this.setEffectOfAttack(spr);

						if (this.isCollideDie)
							this.hp = 0;

						this.resetOfAttackofSecond();
					}
				}
			}
		} else {
			boolean isAttack = false;
			switch (this.attackyTypeOfSkill) {
			case 1:
				isAttack = this.intersectsFoot(hero);
				break;
			default:
				isAttack = this.intersectsBody(hero);
				break;
			}

			if (isAttack) {
				// Without an owner the hero takes no bAttackOfSkill damage; only the useSelfEffect
				// effect can still apply.
				if (fighter != null) {
					hero.bAttackOfSkill(fighter, this.getProperty());
					fighter.setEffectOfAttack(hero);
				}

				if (useSelfEffect)// 如果使用自身属性，对怪物进行攻击
					this.setEffectOfAttack(hero);

				if (this.isCollideDie)
					this.hp = 0;

				this.resetOfAttackofSecond();
			}
		}
	}

	/**
	 * 主角新加技能效果绘制的处理
	 */
	private void drawButtonOfFoot(Graphics g) {
		if(!this.isVisible()){
			return;
		}
		if (fighter != null) {
			// True only when the owner is visible and not jumping; with no owner the last value is
			// kept.
			isshowFight = fighter.isVisible() ? fighter.isJump() ? false
					: true : false;
			this.setLocation(fighter.getLocation());
			if (fighter.hp < 1) {
				// The skill is cleared once the owner's hp drops below 1, though it may still draw
				// in this frame.
				this.clearMe();
			}
		}
		if (isshowFight) {
			this.drawOnMap(g, mePoint);
		}
	}

	private void drawSkill1(Graphics g) {
		if(!this.isVisible()){
			return;
		}
		if (fighter != null) {
			// Keeps the offset recorded by simpleSkill, so the effect moves with the owner in
			// dieType 2 and 3.
			this.setLocation(fighter.getLocation().x + distacneX, fighter
					.getLocation().y
					+ distacneY);
			if (fighter.hp < 1)
				this.clearMe();
		}
		this.drawOnMap(g, mePoint);
	}

	/**
	 * 获得技能的间隔时间
	 */

	public static int getCoolingTimeOfSkill(int id) {
		// Column 4.
		return xlsSkill.getByte(id, 4);

	}

	public static String getNameOfSkill(int id) {
		return xlsSkill.getStr(id, 1);
	}

	/**
	 * 通过物体和施放技能的精灵，获得当前两者是什么关系
	 * 
	 * @param objRegion
	 *            物体的ID和坐标
	 * @param attactSprite
	 *            精灵对象
	 * @return 物体的坐标
	 */

	private int[] getObjXY(int[] objRegion, Sprite attactSprite) {
		// The region is {x, y, dx, dy}: direction 0 adds both offsets, 1 subtracts dy, and 2 or 3
		// swap them; for example {100, 50, 10, 20} facing 1 gives (110, 30), and other directions
		// give (0, 0).
		byte dir = attactSprite.getSpriteCurDir();

		int x = 0;
		int y = 0;
		switch (dir) {
		// 这里是判断四个方向
		case 0:
			x = objRegion[0] + objRegion[2];
			y = objRegion[1] + objRegion[3];
			break;
		case 1:
			x = objRegion[0] + objRegion[2];
			y = objRegion[1] - objRegion[3];
			break;
		case 3:
		case 2:
			x = objRegion[0] + objRegion[3];
			y = objRegion[1] + objRegion[2];
			break;
		}

		int[] result = { x, y };
		// Side effect: the skill is turned to face the caster's direction.
		this.setActTurn(dir);
		return result;
	}

	/**
	 * 获得技能的设定基础攻击力
	 */
	public static int getSkillAttack(int id) {
		return xlsSkill.getInt(id, 6);

	}

	/**
	 * 获取技能的消耗
	 * 
	 * @param id
	 *            技能的ID
	 * @return 消耗的值
	 */
	public static int getSkillConsume(int id) {
		byte level = hero.getSkillLevel(id);
		// Column 9 per level plus the base in column 3; a per-level cost of 5 at level 2 with a
		// base of 10 gives 20.
		return xlsSkill.getByte(id, 9) * level + xlsSkill.getShort(id, 3);
	}

	/**
	 * 获得相应的图标ID
	 */

	public static byte getSkillId(int id) {
		return xlsSkill.getByte(id, 10);
	}

	public static String getSkillInFor(int id) {
		return xlsSkill.getStr(id, 11);
	}

	/**
	 * 获得技能的数值累加
	 */
	public static int getSkillPerop(int id) {
		// Per-level increment, used by getSkillAttack and getInforOfSkill.
		return xlsSkill.getShort(id, 8);

	}

	public static int getSkillTotalNum() {
		return xlsSkill.totalRow;
	}

	private Sprite getSprite() {
		return this.fighter;
	}

	/**
	 * 获取技能的基本使用等级
	 */
	public static byte getUseLeveOfSkill(int id) {
		return xlsSkill.getByte(id, 5);
	}

	/**
	 * Expects {lifetime, collide-die flag, hit area type}; hp -1 or -2 here later chooses a follow
	 * dieType.
	 */
	private int[] initHp(int[] hp) {
		this.hp = hp[0];

		if (hp[1] == 1)
			this.isCollideDie = true;

		this.attackyTypeOfSkill = (byte) hp[2];

		return hp;
	}

	public static void initSkillXls(Z1 z1) {
		// The table file name depends on heroType, so call this after heroType is set and before
		// any table read.
		xlsSkill = new XlsData("/hero" + heroType + ".xls", z1);
		return;
	}

	/**
	 * 根据初始值
	 * 
	 * @param simpleScript
	 */
	private void initTxt(Script simpleScript) {
		// The owner is the acting sprite itself or, when the act is a skill, that skill's owner.
		Act act = simpleScript.getAct();
		Method method = simpleScript.getCurMethod();
		if (act != null) {
			if (act.typeA == 0) {
				fighter = (Sprite) act;
			} else if (act.typeA == 1) {
				fighter = ((Skill) act).getSprite();
			}
		}

		Z1 z1 = script.getZ1();
		// Looks for the named ".s" script in the current script's store first and falls back to
		// memoryZ1; when neither has it, no script is attached.
		String str = z1.getString(method.getStr(0) + ".s");
		if (str == null) {
			str = memoryZ1.getString(method.getStr(0) + ".s");
		}

		typeB = method.getInt(1);

		int[] is = method.getIntes(2, 2);
		// A first coordinate of 0 with an acting object means spawn on the owner instead of at the
		// given point.
		if (act != null && is[0] == 0) {
			this.setLocation(fighter.getLocation());
		} else {
			this.setLocation(method.getIntes(2, 2));
		}

		hp = method.getInt(3);

		if (str != null) {
			scriptAct = new Script(this, str);
		}
	}

	/**
	 * Only four-value positions are used: {x, y, dx, dy} is rotated by the owner's direction, so
	 * {100, 50, 10, 20} facing 2 gives (120, 40); direction 0 leaves the location unchanged.
	 */
	private void setAutoXy(int[] obj, Sprite sprite) {
		if (obj.length == 4) {
			switch (sprite.getSpriteCurDir()) {
			case 1:
				this.setLocation(obj[0] - obj[2], obj[1] - obj[3]);
				break;
			case 2:
				this.setLocation(obj[0] + obj[3], obj[1] - obj[2]);
				break;
			case 3:
				this.setLocation(obj[0] - obj[3], obj[1] + obj[2]);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 将当前的速度和方向同时改变
	 */
	private void setRightAboutSpeed() {
		// Reverses the direction of travel while keeping the same speed.
		xSpeed = (byte) -xSpeed;
		ySpeed = (byte) -ySpeed;
	}

	/**
	 * The given speed is taken as facing direction 0 and rotated: 1 negates it, 2 maps (x, y) to
	 * (y, -x), 3 to (-y, x); {4, 1} becomes (1, -4) facing 2, and a of 0 also turns the skill to
	 * that direction.
	 */
	private void setSkillSpeed(int[] inforMSkill, Sprite sprite, int a) {
		int temp = 0;

		this.setSpeed(inforMSkill);
		byte dir = sprite.getSpriteCurDir();
		switch (dir) {
		case 1:
			ySpeed = -ySpeed;
			xSpeed = -xSpeed;
			break;
		case 2:
			temp = xSpeed;
			xSpeed = ySpeed;
			ySpeed = -temp;
			break;
		case 3:
			temp = xSpeed;
			xSpeed = -ySpeed;
			ySpeed = temp;
			break;
		}

		if (a == 0) {
			setActTurn(dir);
		}

	}

	/**
	 * Arguments: 0 image, 1 hp triple, 2 position, 3 a/b, 4 layer, 5 target (3 or 5 values), 6
	 * attack interval, 7 whether to face the owner's direction.
	 */
	private void toObjSkill(Script simpleScript) {
		Method method = simpleScript.getCurMethod();
		this.initAct(method.getStr(0), 1);

		int[] hpOfSkill = method.getIntes(1, 3);
		this.initHp(hpOfSkill);

		Act act = simpleScript.getAct();
		int[] is = method.getIntes(2, 2);
		if (act != null) {
			if (act.typeA == 0) {
				fighter = (Sprite) act;
			} else if (act.typeA == 1) {
				fighter = ((Skill) act).fighter;
			}
			if (is[0] + is[1] == 0) {
				this.setLocation(fighter.mePoint);
			}
		}

		if (is.length == 2) {
			this.setLocation(new int[] { is[0], is[1] });
		}

		int[] aAndB = method.getIntes(3, 2);
		this.setAB(aAndB);

		layer = (byte) method.getInt(4);

		int legOfSprt = method.getSize(5);
		int[] split = new int[2];
		if (legOfSprt == 3) {
			// 动态跟随方式 与静态不同
			int[] objXy = method.getIntsDefaultNumValue(5, 3, 1);
			// The frame divisor is clamped to at least 1 to avoid dividing by zero.
			if (objXy[2] < 1) {
				objXy[2] = 1;
			}
			int a = Math.abs(objXy[0] - mePoint.x);
			int b = Math.abs(objXy[1] - mePoint.y);
			int temp = 0;
			// Scales the step so the longer axis moves 50 divided by the divisor; from (100, 100)
			// to (200, 110) with divisor 5: a 100, b 10, temp 10, tempCed 5, giving a step of (10,
			// 1).
			if (a > b) {
				temp = a / (b < 1 ? 1 : b);
				int tempCed = 50 / (temp < 1 ? 1 : temp);
				split[0] = 50 / objXy[2];
				split[1] = tempCed / objXy[2];
			} else if (b > 0) {
				a = a < 1 ? 1 : a;
				temp = b / a < 1 ? 1 : b / (a);
				int tempCed = 50 / temp;
				split[0] = tempCed / (objXy[2]);
				split[1] = 50 / objXy[2];
			}
			split[0] = objXy[0] < mePoint.x ? -split[0] : split[0];
			split[1] = objXy[1] < mePoint.y ? -split[1] : split[1];
			// Extends the lifetime by the divisor; when the start equals the target, the step
			// stays (0, 0).
			hp = hp + objXy[2];
		} else if (legOfSprt == 5) {
			int[] speed = method.getIntes(5, 5);
			int[] objXy = getObjXY(method.getIntes(5, 4), fighter);
			// Distance to the direction-adjusted target divided by the fifth value, which must not
			// be 0; 60 pixels over 6 gives 10 per frame.
			split[0] = (objXy[0] - mePoint.x) / (speed[4]);
			split[1] = (objXy[1] - mePoint.y) / (speed[4]);
		}

		this.setSpeed(split);
		this.setTimeOfAttackofSecond(method.getInt(6));
		// hp -1 selects owner-following drawing; any other value keeps the countdown.
		if (this.hp == -1) {
			this.dieType = 1;
		} else {
			this.dieType = 0;
		}
		if (method.getBoolean(7)) {
			this.setActTurn(fighter.getSpriteCurDir());
		}

		this.setAttack(true);
	}

	/**
	 * 对主角的施法
	 */
	private void toSkillOfHero(Script simpleScript) {
		// Follows the hero at the offset given in argument 2 for argument 1 frames, dropping 2 hp
		// per repainted frame under dieType 3.
		Method method = simpleScript.getCurMethod();
		this.initAct(method.getStr(0), 1);
		this.hp = method.getInt(1);
		int[] location = method.getIntes(2, 2);
		this.distacneX = location[0];
		this.distacneY = location[1];
		int[] aAndB = method.getIntes(3, 2);
		this.setAB(aAndB);
		this.layer = method.getByte(4);
		this.fighter = hero;
		this.dieType = 3;
	}

	/** *********************脚本调用以下方法**************************************** */

	/**
	 * 添加神兽的路径 这里表示相对x，y坐标 另外数组指示A,B值
	 * 
	 * @param cds
	 *            该参数可以作为单纯的数据使用
	 */
	public void addPath(Method cds) {
		// The first argument is the step interval (default 1) and each later argument is one
		// 4-value step, so 4 arguments give 3 steps.
		abstractpath = new int[cds.getSize() - 1][4];
		pathAddTime = cds.getIntDefaultValue(0, 1);
		for (int i = 0; i < abstractpath.length; i++) {
			int[] temp = cds.getIntes(i + 1, 4);
			abstractpath[i] = temp;
		}
	}

	/**
	 * 解析每一个脚本的命令
	 * 
	 * @param scriptEvent
	 *            脚本事件的编号
	 */
	@Override
	public void explainCommandOfScript(IScriptAct curScrptAct, int scriptEvent) {
		Method method = curScrptAct.getCurMethod();
		int[] speed;
		switch (scriptEvent) {
		case 0:
			this.setVisible(method.getBoolean(0));
			break;
		case 2:
			pathAdd = method.getByte(0);
			break;
		// Event 4 sets speed, rotated by the owner's direction when the second argument is true;
		// either way the path is dropped.
		case 4:
			speed = method.getIntes(0, 2);
			boolean isRelative=method.getBoolean(1);
			if (isRelative) {
				this.setSkillSpeed(speed, fighter, 0);
			} else {
				this.setSpeed(speed);
			}
			break;
		case 5:
			this.setRightAboutSpeed();
			break;
		case 6:// 以施法者为原点的相对坐标
			// Restarts from the first step so the new path plays from its start.
			pathType = pathAdd = 0;
			this.addPath(method);
			break;
		case 7:// 以绝对坐标为标准
			pathType = 1;
			pathAdd = 0;
			this.addPath(method);
			break;
		case 8:
			abstractpath = null;
			break;
		case 9://设置使用自身属性
			useSelfEffect = method.getBoolean(0);
			break;
		case 10://碰撞后技能消失
			isCollideDie = true;
			break;
		case 11: {
			int time = method.getInt(0);
			this.setTimeOfAttackofSecond(time);
			break;
		}
		case 12:
			this.dieType = method.getByte(0);
			break;
		// Event 13 can only switch the owner to the hero, never back.
		case 13:
			boolean is = method.getBoolean(0);
			if (is) {
				fighter = hero;
			}
			break;
		case 14:
			this.idXls=method.getInt(0);
			break;
		}
	}

	public int getGrade() {
		return curSkillLevel;
	}

	/**
	 * 获得技能说明
	 * 
	 * @param lvOfSkill
	 * @return
	 */
	public String getInforOfSkill(int lvOfSkill) {
		// Builds tagged text in which "<1" and "<2" open sections and ">" closes them; lvOfSkill
		// only fills the displayed level.
		String explain = "";

		explain = this.name;
		Skill.getUseLeveOfSkill(idXls);

		explain = "" + "<1" + explain + ">";

		if (this.typeUse == 0) {
			explain = "" + "<1" + this.name + ">（被动）";
		}

		explain += " (" + lvOfSkill + "/" + this.addTime + ")\n";

		explain += ("<2" + Skill.getSkillInFor(idXls));
		byte level = hero.getSkillLevel(idXls);
		int perop = Skill.getSkillPerop(idXls);
		int attack = this.attack;
		// The shown value adds the hero's level bonus: attack 120, increment 10 and level 2 give
		// 140 now and 150 next.
		attack += perop * level;
		if (this.typeUse == 1) {
			explain += (attack + "%的伤害" + ">\n");
			explain += ("下一级:" + (attack + perop) + "%的伤害\n");
			int consume = Skill.getSkillConsume(idXls);
			// The mana cost line appears only for a positive cost.
			if (consume > 0)
				explain += ("法力消耗:" + (Skill.getSkillConsume(idXls)));
		} else {
			explain += (">\n\n目前数值为:" + attack);
			explain += ("\n下一级为:" + (attack + perop));
		}
		return explain;
	}

	/**
	 * 获取当前等级的技能攻击值
	 */
	public int getSkillAttack() {
		byte level = hero.getSkillLevel(idXls);
		// Base plus increment times the hero's level, for example 120 + 10 × 2 = 140.
		return Skill.getSkillAttack(idXls) + Skill.getSkillPerop(idXls) * level;
	}

	public boolean isCanLevelUp() {
		// This changes state: when below the maximum it levels the hero's skill and refreshes the
		// cached level.
		if (this.curSkillLevel < this.addTime) {
			hero.setSkillLevelUp(idXls);
			this.curSkillLevel = hero.getSkillLevel(idXls);
			return true;
		}
		return false;
	}

	public boolean isComplexSkill() {
		return this.typeOfSkill == 1;
	}

	/**
	 * 是否为简单的随方向还是面向方向的技能
	 * 
	 * @return
	 */
	public boolean isSimpleSkill() {
		return this.typeOfSkill == 0;
	}

	public String[] menuSkill() {
		Vector menu = new Vector();
		if (this.curSkillLevel < this.addTime) {
			menu.addElement(tilteSkill[1]);
		}
		menu.addElement(tilteSkill[3]);
		String[] ivens = new String[menu.size()];
		for (int i = 0; i < menu.size(); i++) {
			String str = (String) menu.elementAt(i);
			ivens[i] = str;
		}
		return ivens;
	}

	@Override
	public void paint(Graphics g) {
		// Drawing is hidden only when owner-tracking is on and the owner is invisible.
		boolean isShow = true;
		if (isshowFight) {
			if (fighter != null)
				isShow = fighter.isVisible() ? true : false;
		}

		if (repaint && isShow) {
			switch (dieType) {
			case 0:
				if (abstractpath != null) {
					if (pathType == 0) {
						// Relative paths need a non-null fighter, since steps are offsets from its
						// position.
						Point p = fighter.mePoint.translateToPoint(
								abstractpath[pathAdd][0],
								abstractpath[pathAdd][1]);
						this.setA(abstractpath[pathAdd][2]);
						this.setB(abstractpath[pathAdd][3]);
						mePoint.setLocation(p);
					} else {
						this.setLocation(abstractpath[pathAdd][0],
								abstractpath[pathAdd][1]);
					}
					if (this.isVisible() && this.isAtScreen()) {
						this.drawOnMap(g, mePoint);
					}
					// The path advances once every pathAddTime frames as hp counts down. For
					// example, an interval of 5 steps at hp 16, 11, 6 and 1; 1 or less every frame.
					if (pathAddTime < 2 || hp % pathAddTime == 1) {
						pathAdd++;
					}
					// Wraps to the first step, so a path loops until the lifetime ends.
					if (pathAdd > abstractpath.length - 1) {
						pathAdd = 0;
					}
				} else {
					this.move(xSpeed, ySpeed);
				}

				if (this.isVisible() && this.isAtScreen()) {
					this.drawOnMap(g, mePoint);
				}

				break;
			case 2:
				drawSkill1(g);
				break;
			case 3:
				drawSkill1(g);
				hp--;
				break;
			}

			// Hit checks run only with a positive attack, while visible, and when the attack
			// interval allows.
			if (attack > 0 && isVisible() && this.isCanAttackOfCurActD())
				this.collSpriteBody();

		}

		// dieType 1 draws outside the repaint gate and is never counted down here.
		if (isShow && dieType == 1)
			drawButtonOfFoot(g);

		if (repaint) {
			// The attached script runs to completion on each repainted frame with state 1.
			this.setStateOfScript(1);
			switch (dieType) {
			case -1:
				if (fighter != null && fighter.isDie()) {
					this.clearMe();
				}
				break;
			case 0:
			case 3:
				// The lifetime counts down; a value reaching below 1 removes the skill, and for
				// dieType 3 this is its second decrement of the frame.
				hp--;
				if (hp < 1) {
					this.clearMe();
				}
				break;
			}
		}
	}

	/**
	 * 设置当前技能发动者
	 */
	public void setAttack(Sprite attackSprite) {
		// Reassigns the owner only when it differs and the skill is attackable, then runs the
		// script with state 2.
		if (fighter != attackSprite && this.isBCanAttack()) {
			if (this.isBCanAttack())
				this.setChangeFight(attackSprite);
			this.setStateOfScript(2);
		}
	}

	public void setChangeFight(Sprite changeFighter) {
		fighter = changeFighter;
		// Reversing velocity sends the effect back the way it came.
		this.setRightAboutSpeed();
	}

	@Override
	public void setEffectOfAttack(Act spr) {

		// Only sprites (typeA 0) receive effects; addEffectOfHurt runs even when there is no
		// owner.
		if (spr.typeA == 0) {
			Sprite obj = (Sprite) spr;

			if (fighter != null) {
				// useSelfEffect applies the skill's own method and property; otherwise the owner's
				// effect applies.
				if (useSelfEffect) {
					obj.setEffectBattck(this.bEffectMethodOfSkill, obj);
					obj.addException(this.getProperty());
				} else {
					obj.setEffectBattck(fighter.bEffectMethodOfMe, fighter);
				}
			}
			logic.addEffectOfHurt(obj, null);
		}

	}

	@Override
	public void setEffectValueOfScript(Method methodOfEffect) {
		this.bEffectMethodOfSkill = methodOfEffect;
		// Argument 4 holds the four property values applied on hit under useSelfEffect.
		this.setProperty(methodOfEffect.getIntes(4, 4));
	}

	@Override
	public void setObjValueOfSkill(String objName, int methodOfInt) {
		if (fighter != null) {
			// Expects the owner to have its own script.
			fighter.scriptAct.setValue(objName, methodOfInt);
		}
	}

	@Override
	public void setSpeed(int[] xySpeed) {
		super.setSpeed(xySpeed);
		// Any explicit speed, including those the builders set, ends path mode.
		abstractpath = null;
	}

	@Override
	public void setStateOfScript(int st) {
		if (scriptAct != null) {
			this.state = st;
			scriptAct.setRun();
			// Runs synchronously and blocks until the script reports it is finished.
			while (!scriptAct.isFinsh()) {
				scriptAct.run();
			}
		}
	}

	@Override
	public void setValueOfScript(ScptInt si, int type) {
		// type 0 writes the script value into the field and any other type reads it out; index 8
		// can only be written.
		switch (si.indexS) {
		case 0:
			if (type == 0) {
				mePoint.x = si.valueS;
			} else {
				si.valueS = mePoint.x;
			}
			break;
		case 1:
			if (type == 0) {
				mePoint.y = si.valueS;
			} else {
				si.valueS = mePoint.y;
			}
			break;
		case 2:
			if (type == 0) {
				hp = si.valueS;
			} else {
				si.valueS = hp;
			}
			break;
		case 3:
			if (type == 0) {
				state = si.valueS;
			} else {
				si.valueS = state;
			}
			break;
		case 4:
			if (type == 0) {
				typeB = si.valueS;
			} else {
				si.valueS = typeB;
			}
			break;
		case 5:
			if (type == 0) {
				attaciId = si.valueS;
			} else {
				si.valueS = attaciId;
			}
			break;
		case 6:
			if (type == 0) {
				layer = (byte) si.valueS;
			} else {
				si.valueS = layer;
			}
			break;
		case 7:
			if (type == 0) {
				idScript = si.valueS;
			} else {
				si.valueS = idScript;
			}
			break;
		case 8:
			if (type == 0) {
				idXls = si.valueS;
			}
			break;
		}
	}

	/**
	 * 简单技能效果实现
	 * 
	 * @param simpleScript
	 */
	public void simpleSkill(Script simpleScript) {

		Method method = simpleScript.getCurMethod();
		// Name list: [0] image, [1] "1" to make the hero the owner, [2] the table id; the whole
		// build is skipped if the image fails to load.
		String[] nameOfAct = method.getStrsDefaultNum(0, 3);

		this.initAct(nameOfAct[0], 1);
		if (this.isLoadSucceed()) {
			int[] hpOfSkill = method.getIntes(1, 3);
			this.initHp(hpOfSkill);

			Act act = simpleScript.getAct();
			int[] is = method.getIntes(2, 2);

			if (act != null) {
				if (act.typeA == 0) {
					fighter = (Sprite) act;
				} else if (act.typeA == 1) {
					fighter = ((Skill) act).fighter;
				}

				if (nameOfAct[1].equals("1")) {
					this.fighter = hero;
				} else {
					this.typeOfNpc = 0;
				}

				// A non-numeric id is reported and the previous idXls is kept.
				if (!nameOfAct[2].equals(""))
					try {
						this.idXls = Integer.parseInt(nameOfAct[2]);
					} catch (NumberFormatException e) {

						System.out.println("技能的ID有问题");

					}

				if (is[0] + is[1] == 0) {
					this.setLocation(fighter.mePoint);
				}
			}

			// A two-value position is absolute, and its offset from the owner is saved for
			// drawSkill1; four values give base plus offset.
			if (is.length == 2) {
				int[] dot = new int[] { is[0], is[1] };
				if (fighter != null) {
					distacneX = is[0] - fighter.getLocation().x;
					distacneY = is[1] - fighter.getLocation().y;
				}
				this.setLocation(dot);
			} else {
				is = method.getIntes(2, 4);
				this.setLocation(is[0] + is[2], is[1] + is[3]);
			}

			int[] aAndB = method.getIntes(3, 2);
			this.setAB(aAndB);

			layer = (byte) method.getInt(4);

			int legOfSprt = method.getSize(5);

			int[] split = method.getIntes(5, 2);

			// A three-value target gives a step that arrives in objXy[2] frames, which must not be
			// 0, and hp is set to that count; from (100, 100) to (160, 130) in 3 frames the step
			// is (20, 10).
			if (legOfSprt == 3) {
				int[] objXy = method.getIntsDefaultNumValue(5, 3, 1);
				// 动态跟随方式 与静态不同
				split[0] = (objXy[0] - mePoint.x) / objXy[2];
				split[1] = (objXy[1] - mePoint.y) / objXy[2];
				hp = objXy[2];

			}

			int skillRule = method.getInt(6);
			// Rules 1–4 rotate speed, position or both by the owner's direction, and rule 4 does
			// so without turning the skill; a three-value target ignores them and keeps its raw
			// step.
			if (skillRule > 0 && legOfSprt != 3) {
				switch (skillRule) {
				case 1:
					this.setSkillSpeed(split, fighter, 0);
					break;
				case 2:
					this.setAutoXy(is, fighter);
					break;
				case 3:
					this.setSkillSpeed(split, fighter, 0);
					this.setAutoXy(is, fighter);
					break;
				case 4:
					this.setSkillSpeed(split, fighter, 1);
					this.setAutoXy(is, fighter);
					break;
				}
			} else {
				this.setSpeed(split);
			}

			if (fighter != null) {

				// A sprite for which isbContrl is true hands ownership and attack over to the
				// hero.
				if (!fighter.isbContrl()) {
					this.attack = fighter.attack;
				} else {
					fighter = hero;
					this.attack = hero.attack;
				}

			}

			if (method.getInt(7) > 0)
				this.setActTurn(method.getInt(7));

			this.setTimeOfAttackofSecond(method.getInt(8));
			this.isshowFight = method.getBoolean(9);

			// 以下判断逻辑
			this.useSelfEffect = method.getBoolean(10);
			// hp -2 and -1 are sentinels for the follow modes; any other value is a countdown
			// lifetime.
			if (this.hp == -2)
				this.dieType = 2;
			else if (this.hp == -1)
				this.dieType = 1;
			else
				this.dieType = 0;
			this.setAttack(true);
		}
	}
}
