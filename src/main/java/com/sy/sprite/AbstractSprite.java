/*
 * AbstractSprite extends Act and holds the state for one sprite's movement, jumps, rushes, damage
 * popups, status effects, facing and script variables. Script Method objects arm that state
 * through setJump, setRushOfScript, addPath and setAOfSprite. runJump and runRush then advance it
 * one tick per call, and the draw methods render shadows, floating numbers, the life bar, effects
 * and debug rectangles. Damage entries queued by addHurt live in hurtV until drawHurtImg scrolls
 * them away. Status effects are Par objects in effectV: getException and isHaveException look them
 * up by idXls, and drawPar drops them once their hp falls below 1.
 */
package com.sy.sprite;

import com.sy.skill.Par;
import com.sy.version1.Act;
import com.sy.version1.ActList;
import com.sy.version1.Method;
import com.sy.version1.Point;
import com.sy.version1.Rectangle;
import com.sy.version1.Road;
import com.sy.version1.ScptInt;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AbstractSprite extends Act {
	public Method bEffectMethodOfSprite;
	public Method bEffectMethodOfMe;
	static final byte ATTACK_NORMAL = 0;
	static final byte ATTACK_DOUBLE = 1;
	static final byte ATTACK_DODGE = 2;
	static final byte ATTACK_DEADLY = 3;
	static final byte ATTACK_BACK = 4;
	static final byte ATTACK_LEVELUP = 5;
	static int numOfSprites = 0;
	int heightOfEveryTime;// 跳的时候每时间增加的高度
	int jumpTimeOfNeed; // 需要多少时间才能竖直跳到顶点
	public int curJumpHeigt;// 当前跳的高度
	int curJumpTime;// 当前跳的时间
	boolean isArrach = false;// 是否响应跳动
	boolean isArrach2 = false;// 是否在下降
	byte walkType;
	public byte oldStepSize;
	int scriptState = 0;
	int xMeToHeroDistance;
	int yMeToHeroDistance;
	int excursionAttackXH;
	int excursionAttackXW;
	int excursionAttackYH;
	int excursionAttackYW;
	int herokeyNum;
	byte stepSize;// 单位时间实际移动的数目
	byte stepAdd;// 单位时间加速移动的数目
	int stepAddTime; // 加速多少时间
	boolean isNoBreak;// 准备不会因为碰到障碍停止
	boolean isRushAttack;// 冲撞过程中是否进行攻击
	boolean isRushAndAttack;// 冲撞的时候是否能进行攻击
	Road road;
	byte rushWay;// 冲锋的方向
	int rushLength = 0;// 冲锋的长度
	byte rushAID; // 冲锋时的动作ID
	byte rushType; // 冲锋的类型
	byte rushWitTime;// 冲锋了后等待时间
	private byte isRushCollect;// 冲锋时的碰撞方式
	int rushTime; // 冲锋持续的次数
	int jumpType;// 跳的类型
	/**
	 * Range used to pick a random wait for addPath when the script gives none; addPath only reads
	 * it in that case, and then reads index 1.
	 */
	int[] toObjRestTime;
	int shakeTime_X;
	int shakeTime_Y;
	int shakeValue_X;
	int shakeValue_Y;
	/**
	 * Afterimage frames as {screenX, screenY, frameIndex, mirrored 0/1}, oldest first; setDirction
	 * clears it so shadows never mix facings.
	 */
	Vector shadowV = new Vector();
	byte curDir; // 当前精灵方向
	/**
	 * Pending floating numbers as {kind, value, x, y}: kind 0 is damage, 1 is support, 2 is
	 * level-up; drawHurtImg moves and expires them.
	 */
	private Vector hurtV = new Vector(); // 受伤害的信息
	Vector effectV = new Vector();
	boolean huanYing; // 能否产生幻影
	/**
	 * Waypoints built by addPath as {mapX, mapY, wait, walkType, step, attackCountdown}; drawPath
	 * reads the first two slots as map coordinates.
	 */
	Vector pathV = new Vector();
	public int spriteIndex;
	int stopFrame = 100;
	int Pathindex = 0;
	public int level; // 精灵等级
	boolean isDrawPath;// 是否显示精灵寻路的路径
	/**
	 * Related sprites keyed by a one-character string, used by getValueOfScript and
	 * setObjValueOfScript to reach another sprite's script.
	 */
	Hashtable managerSprite = new Hashtable();// 用于管理当前场景以及他相关的精灵，例如：主人和主人的小弟
	Rectangle viewRectAngle = new Rectangle();
	Rectangle viewRectAngleold = new Rectangle();// 精灵的活动范围,当偏移角度为0时，活动范围为此范围，旋转时开启角度偏差
	boolean isAutoView = false;// 精灵的攻击范围是否自动跟随精灵的朝向旋转
	Rectangle WalkRangle = new Rectangle();
	Rectangle attackRectX = new Rectangle();
	Rectangle attackRectY = new Rectangle();
	int jumpHurtRangel = 0;
	boolean isFixact = false;// 动作是否固定
	byte isShowKaoJinRect = 0;// 是否显示逼近范围框
	private int jumpDropTime = 0;// 跳下攻击的倒计时
	private int jumpAttackTime = 0;// 跳下攻击的时间
	boolean isWaitJumpEnd = false;// 是否等待跳跃结束
	boolean isShowWalkRect;// 是否显示漫游范围框
	int objX0fJump;
	int objY0fJump;
	public int maxHp = 1;
	boolean isRelive = true; // 是否能重生
	/**
	 * Indexes 0 to 3; isKang follows ice, fire, electric, poison in the Kang getters, while
	 * isStrongSkill puts poison at 2 and electric at 3.
	 */
	byte[] kangValue = new byte[4];// 各属性的抗性值
	boolean[] isKang = new boolean[4]; // 是否对冰、火、电、毒具备抵抗能力
	boolean[] isStrongSkill = new boolean[4];// 是否对冰、火、毒、电具备攻击能力
	public static Image[] hurtImg = new Image[4];
	boolean isCanAttack = false;
	int addPathRate = 0;
	int addPathTime = 0;
	boolean isCanDrag = true;// 是否可以推动 是不是固定物品
	boolean isNoException = false;// 能否免疫减速和麻痹效果
	byte dodgeRate = 0; // 躲闪概率
	int bKillNum = 0;// 杀死几个人了
	int attackTimeOfSprite = 0;
	int attackTRate = 0; // 攻击的时间周期
	byte dropMoneyRate = 30; // 掉落金币的概率
	int BasePrecision = 75; // 默认精准
	public int dirTime = 0;// 朝向时间
	int hitRateOfSprie = 100;// 命中率
	int numHuanying = 3;// 幻影残像数目
	boolean isViewAttack = false;// 主动攻击
	boolean isAtAttackViewAttack = false;// 在攻击视野才能攻击
	public boolean isHavaTwoFrame = false; // 是否有左右两个帧
	private String recordActName = "";// c帧最后一个画面的结束

	public AbstractSprite() {
		super();
	}

	public AbstractSprite(String fileName, int typeB) {
		super(fileName, 1);
	}

	/**
	 * 
	 * @param fighter
	 * @return 和某个精灵互相攻击的时候自动根据当前的角色位置来实现面向
	 */

	private byte autoDir(Sprite fighter) {
		if (isHavaTwoFrame) {
			return autoDirtoFigherX(fighter);
		} else {
			if (xMeToHeroDistance > yMeToHeroDistance) {// 按横纵距离的大小分开进行判断
				return autoDirtoFigherX(fighter);
			} else {
				return autoDirtoFigherY(fighter);
			}
		}
	}

	/**
	 * 按横向位置自动面向精灵
	 * 
	 * @param fighter
	 * @return
	 */
	private byte autoDirtoFigherX(Sprite fighter) {
		// 2 when the other sprite lies at a smaller x, else 3, so equal x gives 3.
		if (fighter.mePoint.x < mePoint.x) {
			return 2;
		} else {
			return 3;
		}
	}

	/**
	 * 0 when the other sprite lies at a smaller y, else 1.
	 */
	private byte autoDirtoFigherY(Sprite fighter) {
		if (fighter.mePoint.y < mePoint.y) {
			return 0;
		} else {
			return 1;
		}
	}

	/**
	 * 加上减去一个防御力为实际角色的伤害
	 * 
	 * @param h
	 *            被打掉的伤害
	 * @param defence
	 *            防御力
	 * @return
	 */

	public static int getHurtValue(int h, int defence) {
		// Damage never drops below 1: h 10 with defence 4 gives 6, while h 3 with defence 5 gives
		// 1.
		if (h > defence) {
			return h - defence;
		} else {
			return 1;
		}
	}

	/**
	 * Rotates a hero-relative offset into map space using the facing toward the hero. For facing
	 * 2, start (100,50) with offset (10,4) gives (104,40). Facings outside 0 to 3 leave (0,0).
	 */
	private int[] getPath(int[] epoint, int[] pathPoint) {
		// 将与英雄相关的点按面向转化为与地图相关的点
		int[] p = new int[2];

		switch (getFaceFight(hero)) {
		case 0:
			p[0] = epoint[0] + pathPoint[0];
			p[1] = epoint[1] + pathPoint[1];
			break;

		case 1:
			p[0] = epoint[0] - pathPoint[0];
			p[1] = epoint[1] - pathPoint[1];
			break;

		case 2:
			p[0] = epoint[0] + pathPoint[1];
			p[1] = epoint[1] - pathPoint[0];
			break;
		case 3:
			p[0] = epoint[0] - pathPoint[1];
			p[1] = epoint[1] + pathPoint[0];
			break;
		}
		return p;
	}

	/**
	 * Counts the acts whose file name matches an entry of game.NpcIDOfMap; an act matching several
	 * equal entries is counted once per match.
	 */
	private int getSpritesOfFighter() {
		int n = 0;
		Vector acts = ActList.getAllActs();
		int l = acts.size();
		for (int i = 0; i < l; i++) {
			Act act = (Act) acts.elementAt(i);
			for (int j = 0; j < game.NpcIDOfMap.length; j++) {
				if (act.getFileName().equals(game.NpcIDOfMap[j])) {
					n++;
				}
			}
		}
		return n;
	}

	/** 跳跃落地时对范围内的精灵造成伤害 */
	private void setSpriteBattack() {

		// Runs when the landing countdown in runJump reaches 0. The hero hits every other typeA 0
		// sprite whose own distances to the hero are both under jumpHurtRangel. Any other sprite
		// only checks the hero; out of range, the hero still gets this sprite's effect and the map
		// shake.
		Vector Acts = ActList.getAllActs();
		int l = Acts.size();
		for (int i = 0; i < l; i++) {
			Act act = (Act) Acts.elementAt(i);
			if (act.typeA == 0 && act != this) {
				Sprite bSprite = (Sprite) act;
				if (this == hero) {
					if (bSprite.xMeToHeroDistance < jumpHurtRangel
							&& bSprite.yMeToHeroDistance < jumpHurtRangel
							&& bSprite.isBCanAttack()) {
						bSprite.bAttackOfWeapon(hero);
						if (!bSprite.isNoCanFly) {
							setEffectOfAttack(bSprite);
						}
					}
				} else if (bSprite == hero) {
					if (xMeToHeroDistance < jumpHurtRangel
							&& yMeToHeroDistance < jumpHurtRangel) {
						hero.bAttackOfWeapon((Sprite) this);
						setEffectOfAttack(bSprite);
					} else {
						hero.setEffectBattck(bEffectMethodOfMe);
						hero.setEffOfShackMap(bEffectMethodOfMe);
					}
				}
			}
		}
	}

	public void addHurt(int type, int val) {

		// Values below 1 and sprites carrying effect 8 produce no entry and lose no hp.
		if (val < 1 || isHaveException(8)) {
			return;
		}
		int t = 0;
		switch (type) {
		case 0:// 物理攻击
		case 1:
		case 3:
			// Types 0, 1 and 3 scale by type+1, so a value of 5 becomes 5, 10 and 20 respectively;
			// any other type keeps its value.
			val *= type + 1;
			t = 0;
			break;
		case 2:// 辅助不掉血
			t = 1;
			break;
		case 5:// 升级
			t = 2;
			break;
		}
		// The hero's hp is never changed here, only its popup is queued; every other sprite loses
		// val, whatever the type.
		if (this != hero) {// 不是英雄时扣除自身血量
			this.hp -= val;
		}
		Point wp = getLocationOnMap();
		int[] point = { t, val, wp.x, wp.y };
		hurtV.addElement(point);
	}

	/**
	 * Builds one waypoint from the script arguments: facing mode, start point, offset, wait, step
	 * and attack flag. Mode 0 adds the offset directly, mode 1 rotates it through getPath, and any
	 * other mode leaves the target at (0,0).
	 */
	public void addPath(Method method) {
		Pathindex = 0;
		int type = method.getInt(0);// 朝向
		int[] point = new int[6];
		int[] spoint = method.getIntes(1, 2);
		int[] pathpoint = method.getIntes(2, 2);
		switch (type) {
		case 0:
			point[0] = spoint[0] + pathpoint[0];
			point[1] = spoint[1] + pathpoint[1];
			break;
		case 1:
			int[] p = getPath(spoint, pathpoint);
			point[0] = p[0];
			point[1] = p[1];
			break;
		}
		point[2] = method.getInt(3);
		// A wait below 1 becomes random only if the configured range is wider than 1.
		if (point[2] < 1 && toObjRestTime[1] > 1) {// 随机
			point[2] = getRandom(toObjRestTime);
		}
		point[3] = walkType;
		point[4] = method.getInt(4);
		if (point[4] < 1) {
			// A step below 1 falls back to the current base step, which includes any speed effect.
			point[4] = getBaseStepSize();
		}
		point[5] = method.getInt(5);
		// A positive flag stores attackTRate+1, a countdown just past the attack period; otherwise
		// -1 marks no attack at this waypoint.
		if (point[5] > 0) {
			point[5] = attackTRate + 1;
		} else {
			point[5] = -1;
		}
		addPathOfSprite(point);
		dirTime = 1000;
	}

	public void addPathOfSprite(int[] pathPoint) {
		pathV.addElement(pathPoint);
	}

	public void bAttackOfSkill(int skillId, int attackValue) {
		// Full resistance cancels the hit entirely; kangValue is not consulted, and unknown skill
		// ids pass the value through unchanged.
		switch (skillId) {
		case 0:// 冰冻攻击
			if (isKangIce()) {
				attackValue = 0;
			}
			break;
		case 1:// 火焰攻击
			if (isKangHuo()) {
				attackValue = 0;
			}
			break;
		case 2:// 中毒攻击
			if (isKangDu()) {
				attackValue = 0;
			}
			break;
		case 3:// 电击攻击
			if (isKangDian()) {
				attackValue = 0;
			}
			break;
		}
		hp -= attackValue;
	}

	/** 记录当前画面并绘制幻影残像 */
	void drawHuanYing(Graphics g, int s_p_X, int s_p_y) {
		// The current frame is stored before drawing, so each call draws the live frame together
		// with up to numHuanying older ones.
		if (isMirror()) {
			int[] point = { s_p_X, s_p_y, getDIndex(), 1 };
			shadowV.addElement(point);
		} else {
			int[] point = new int[4];
			point[0] = s_p_X;
			point[1] = s_p_y;
			point[2] = getDIndex();
			shadowV.addElement(point);
		}
		for (int i = 0; i < shadowV.size(); i++) {
			int[] ps = (int[]) shadowV.elementAt(i);
			if (ps[3] == 0) {
				drawD(g, ps[2], ps[0], ps[1]);
			} else {
				drawD(g, ps[2], ps[0], ps[1], true);
			}
		}
		// At most one frame is added and one removed per call, which keeps the queue at
		// numHuanying once it has filled.
		if (shadowV.size() > numHuanying) {
			shadowV.removeElementAt(0);
		}
	}

	public void drawHurtImg(Graphics g, int minY) {
		g.setClip(0, 0, gameW, gameH);
		if (hurtV.size() > 0) {
			for (int i = 0; i < hurtV.size(); i++) {
				int[] pt = (int[]) hurtV.elementAt(i);
				// Kinds 0 and 1 draw digits from an image holding a strip of 10 digits. A width of
				// 100 per strip gives 10 pixels per digit, so a 3-digit value spans 30 and is
				// centred by shifting 15 left. The hero always uses image 3.
				if (pt[0] == 0 || pt[0] == 1) {
					int len = ("" + pt[1]).length();
					int type = pt[0];
					if (this == hero) {
						type = 3;
					}
					int w = hurtImg[type].getWidth() / 10 * len;
					drawNum0(g, hurtImg[type], pt[1], pt[2] - w / 2, pt[3]
							- this.getBodyH(), 10);
				} else {
					g.drawImage(hurtImg[pt[0]], pt[2]
							- hurtImg[pt[0]].getWidth() / 2, pt[3]
							- this.getBodyH(), 0);
				}
				// Every entry rises 3 pixels per call and is removed once it is more than 30
				// pixels above minY; i-- keeps the loop from skipping the next entry.
				pt[3] -= 3;// 上升
				if (pt[3] < minY - 30) {
					hurtV.removeElementAt(i--);
				}
			}
		}
	}

	void drawLife(Graphics g, int s_p_X, int s_p_y) {
		if (!isEnemy()) {
			return;
		}
		// The bar is 20 pixels at full health and scaled by hp/maxHp, so hp 30 of 120 draws 5
		// pixels. This relies on maxHp never being 0.
		if (idXls != 0) {
			int r = hp * 20 / maxHp;
			if (r > 20) {
				r = 20;
			}
			int color = 0x00ff00;
			int bordercolor = 0;
			// typeB 1 gets orange with a dark red border, typeB 2 gets purple, and every other
			// typeB keeps green with a black border.
			switch (typeB) {
			case 1:
				color = 0xde841d;// 橙色
				bordercolor = 0x551207;
				break;
			case 2:
				color = 0x810fa2;// 紫色
				break;
			}
			g.setColor(color);
			g.fillRect(s_p_X - 10, s_p_y + 5, r, 2);
			g.setColor(bordercolor);
			g.drawRect(s_p_X - 10 - 1, s_p_y + 4, 21, 3);
		}
	}

	void drawPar(Graphics g, int s_x, int s_y, int layer) {
		if (effectV.size() <= 0) {
			return;
		}
		for (int i = 0; i < effectV.size(); i++) {
			Par par = (Par) effectV.elementAt(i);
			boolean isDraw = false;
			// Layer 0 draws only ground effects (parPlace 0) and layer 1 everything above them, so
			// calling both layers paints each effect once.
			if (layer == 0 && par.parPlace == 0) {
				isDraw = true;
			} else if (layer == 1 && par.parPlace > 0) {
				isDraw = true;
			}
			if (isDraw && par != null) {
				int y = s_y;
				// Place 1 anchors the effect at mid-body and place 2 five pixels above the head.
				switch (par.parPlace) {
				case 0:
					y = s_y;
					break;
				case 1:
					y -= this.getBodyH() / 2;
					break;
				case 2:
					y -= this.getBodyH() + 5;
					break;
				}
				par.paint(g, s_x, y);
				// The effect is removed after its final paint; i-- keeps the loop on the element
				// that shifted into this slot.
				if (par.hp < 1) {
					effectV.removeElement(par);
					i--;
				}
			}
		}
	}

	void drawPath(Graphics g) {
		if (isDrawPath == false) {
			return;
		}
		g.setColor(0xff0000);
		for (int i = 0; i < pathV.size(); i++) {
			Point mp = map.getLocation();
			// The first segment starts at the sprite's own position; later segments join
			// consecutive waypoints shifted by the map offset.
			if (i == 0) {
				int[] p = (int[]) pathV.elementAt(0);
				Point wp = this.getLocationOnMap();
				g.drawLine(wp.x, wp.y, p[0] + mp.x, p[1] + mp.y);
			} else {
				int[] nep = (int[]) pathV.elementAt(i - 1);
				int[] p = (int[]) pathV.elementAt(i);
				g.drawLine(mp.x + nep[0], mp.y + nep[1], mp.x + p[0], mp.y
						+ p[1]);
			}
		}
	}

	void drawRectForViewAndWalk(Graphics g) {
		Point mp = map.getLocation();
		// isShowKaoJinRect works as two flags: odd values show the view rectangle, and 2 or 3 show
		// the attack rectangles.
		if (isShowKaoJinRect % 2 == 1) {
			viewRectAngle.paint(g, 0, meZ, 0, "视野");
			g.drawString(addPathTime + "", viewRectAngle.x
					+ viewRectAngle.width / 2, viewRectAngle.y, 0);
		}
		if (isShowKaoJinRect / 2 == 1) {
			if (attackRectX.width > 1) {
				attackRectX.paint(g, mp, 0xff00ff, "x攻击");
			}
			if (attackRectY.width > 1) {
				attackRectY.paint(g, mp, 0xff00ff, "y攻击");
			}
		}
		if (isShowWalkRect) {
			WalkRangle.paint(g, mp, 0, "巡逻");
		}
	}

	public int getBaseStepSize() {
		// Only non-hero sprites are affected by effect 16, whose value is added to the step and
		// can make it larger or smaller.
		if (this != hero) {
			Par par = getException(16);
			if (par != null) {
				return stepSize + par.getValue();
			}
		}
		return stepSize;
	}

	byte getDir() {
		if (Math.abs(mePoint.x - meXOld) > Math.abs(mePoint.y - meYOld)) {
			return mePoint.x > meXOld ? (byte) 2 : (byte) 3;
		} else {
			return mePoint.y > meYOld ? (byte) 0 : (byte) 1;
		}
	}

	public byte getDirOfOppositeWithMe() {
		// Maps 2 to 3, 3 to 2, 0 to 1 and 1 to 0; a curDir outside 0 to 3 yields 0.
		byte[] faceX = new byte[] { 2, 3, 0, 1 };
		byte[] opposite = new byte[] { 3, 2, 1, 0 };
		byte dir = 0;
		for (int i = 0; i < faceX.length; i++) {
			if (curDir == faceX[i]) {
				dir = opposite[i];
				break;
			}
		}
		return dir;
	}

	public Par getException(int id) {
		for (int i = 0; i < effectV.size(); i++) {
			Par par = (Par) effectV.elementAt(i);
			if (par.idXls == id) {
				return par;
			}
		}
		return null;
	}

	/**
	 * 获取面向某个精灵的方向
	 * 
	 * @param bSprite
	 * 
	 * @return
	 */

	int getFaceFight(Sprite bSprite) {
		// Every branch returns the same autoDir result, so the attack rectangles do not change the
		// facing chosen.
		if (attackRectX.contains(bSprite.mePoint)) {
			return autoDir(bSprite);
		} else if (attackRectY.contains(bSprite.mePoint)) {
			return autoDir(bSprite);
		} else {
			return autoDir(bSprite);
		}
	}

	/**
	 * 找一个在范围内最近且范围最小的精灵 为主动攻击作准备
	 * 
	 * @return
	 */

	Sprite getNextSprite() {
		// vi counts the candidates seen so far, so the first one seeds the best distance.
		int vi = 0;
		int t = 0;
		Sprite bSprite = null;
		Vector Acts = ActList.getAllActs();
		int l = Acts.size();
		for (int i = 0; i < l; i++) {
			Act act = (Act) Acts.elementAt(i);
			if (act.typeA == 0 && act.hp > 0 && act.isAtScreen()) {
				if (act == this || act == hero) {// 如果是自己或者英雄
					continue;
				}
				// Closeness is the width plus the height of the rectangle getDistance returns. The
				// first sprite keeps its place on a tie, and null comes back when no other live,
				// on-screen typeA 0 sprite exists.
				Rectangle r = getDistance(act);
				int v = r.width + r.height;
				if (vi == 0) {
					t = v;
					bSprite = (Sprite) act;
				}
				if (t > v) {// 找一个距离自己最近的精灵
					t = v;
					bSprite = (Sprite) act;
				}
				vi++;
			}
		}

		return bSprite;
	}

	public byte getOppositeWay() {
		// Indexes by curDir, so 0 and 1 swap and 2 and 3 swap; a curDir outside 0 to 3 throws.
		byte[] oppositeWay = new byte[] { 1, 0, 3, 2 };
		return oppositeWay[getSpriteCurDir()];
	}

	/**
	 * 获取精灵相对于参照精灵的相反方向
	 * 
	 * @param bSprite
	 * @return byte
	 */
	public byte getOppositeWay(AbstractSprite bSprite) {
		Point p1 = this.getLocation();
		Point p2 = bSprite.getLocation();
		// Returns the facing that points away from the other sprite along the axis with the larger
		// gap; for example, being 30 to the right and 5 below gives 3.
		if (p1.absX(p2) > p1.absY(p2)) {
			return p1.x - p2.x > 0 ? (byte) 3 : (byte) 2;
		} else {
			return p1.y - p2.y > 0 ? (byte) 1 : (byte) 0;
		}
	}

	/**
	 * 精灵当前方向
	 * 
	 * @return byte
	 */
	public byte getSpriteCurDir() {
		return this.curDir;
	}

	byte getValueKang(int index) {
		return kangValue[index];

	}

	/**
	 * 对其他精灵脚本的操作
	 * 
	 * @param id
	 * @param att
	 * @return
	 */

	@Override
	public int getValueOfScript(char id, String att) {
		// The char id becomes a one-character string key; an unknown id reads as 0.
		Sprite bSprite = (Sprite) managerSprite.get(id + "");
		if (bSprite != null) {
			return bSprite.scriptAct.getValueInt(att);
		}
		return 0;
	}

	public boolean isAtAttackRect() {
		return attackRectX.contains(hero.mePoint)
				|| attackRectY.contains(hero.mePoint);
	}

	/**
	 * 是否可以移动
	 * 
	 * @return
	 */
	boolean isCanMove() {
		// A sprite cannot move while isArrach2 is set, which lasts from setJump until landing, or
		// while it carries effect 6.
		return !isArrach2 && !isHaveException(6);
	}

	public boolean isEnemy() {

		return isBCanAttack();
	}

	/**
	 * 是否带有指定的异常状态
	 * 
	 * @param id
	 * @return
	 */
	public boolean isHaveException(int id) {
		for (int i = 0; i < effectV.size(); i++) {
			if (((Par) effectV.elementAt(i)).idXls == id) {
				return true;
			}
		}
		return false;
	}

	/** 是否处于跳跃中 */
	public boolean isJump() {
		// Jump height is stored as a negative value while airborne, and 0 means on the ground.
		return curJumpHeigt < 0;
	}

	boolean isKangDian() {
		return isKang[2];
	}

	boolean isKangDu() {
		return isKang[3];
	}

	boolean isKangHuo() {
		return isKang[1];
	}

	boolean isKangIce() {
		return isKang[0];
	}

	boolean isStrongDian() {
		return isStrongSkill[3];
	}

	boolean isStrongDu() {
		return isStrongSkill[2];
	}

	boolean isStrongFire() {
		return isStrongSkill[1];
	}

	boolean isStrongIce() {
		return isStrongSkill[0];
	}

	public void moveOfSprite(int face, int step) {
		// 0 北面 1 南面 2 西面 3 东面
		int[][] moveXy = new int[][] { { 0, -step }, { 0, step },
				{ -step, 0 }, { step, 0 } };
		this.move(moveXy[face][0], moveXy[face][1]);
	}

	void removeException(Par par) {

		for (int i = 0; i < effectV.size(); i++) {
			Par p = (Par) effectV.elementAt(i);
			// Removes every effect sharing this one's place and typeB. Each gets hp 0 and one last
			// run before it is removed.
			if (p.parPlace == par.parPlace && p.typeB == par.typeB) {
				p.hp = 0;
				p.run();
				effectV.removeElement(p);
				i--;
			}
		}
	}

	public void runJump() {
		// Rising phase: heightOfEveryTime is added once per tick for jumpTimeOfNeed ticks. With -4
		// and 5 ticks, the height reaches -20.
		if (isArrach) {// 跳到高点
			if (curJumpTime >= jumpTimeOfNeed) {
				isArrach = false;
			} else {
				curJumpTime++;
				curJumpHeigt += heightOfEveryTime;
			}
		}

		// The landing countdown is decremented before the fall is checked, so a countdown armed on
		// landing starts on the next call; an armed value of 0 never triggers the landing attack.
		if (jumpDropTime > 0) {// 跳下时倒计时
			jumpDropTime--;
			if (jumpDropTime == 0) {
				setSpriteBattack();
			}
		}

		if (!isArrach && isArrach2) {// 下落
			// During the fall the sprite is moved to the jump target on every tick, but only when
			// both target coordinates are positive, which excludes the default of -1.
			if (objX0fJump > 0 && objY0fJump > 0) {
				setLocation(objX0fJump, objY0fJump);
			}
			// Type 1 halves the height each tick (-20, -10, -5, -2, -1, 0), while other types
			// subtract the step back to 0; landing happens once the height is 0 or more.
			if (jumpType == 1) {
				curJumpHeigt /= 2;
			} else {
				curJumpHeigt -= heightOfEveryTime;
			}
			if (curJumpHeigt > -1) {
				isArrach2 = false;
				curJumpHeigt = 0;
				// Resumes a script that setJump(Method) paused, then arms the landing-attack
				// countdown.
				if (isWaitJumpEnd && scriptAct != null) {
					scriptAct.setRun();
				}
				jumpDropTime = jumpAttackTime;
			}
		}
	}

	public void runRush() {
		// Collision damage applies once per rush: isRushAttack is cleared after hitting a sprite
		// that cannot be repulsed.
		if (road != null && road.rushAct != null && road.rushAct.typeA == 0
				&& isRushAttack) {
			Sprite bSprite = (Sprite) road.rushAct;
			if (!bSprite.isCanRepulse) {
				setEffectOfAttack(bSprite);
				if (isRushAndAttack) {
					bSprite.bAttackOfWeapon((Sprite) this);
				}
				isRushAttack = false;
			}

		}
		// 冲刺后等待时间
		if (rushWitTime > 0) {
			rushWitTime--;
		}
		if (rushLength > 0) {
			if (rushAID > -1) {
				this.setA(rushAID);
			}
			// The hero's isGatDistance flag is raised only around the road query, so it is set
			// while road measures the hero's path.
			if (this == hero) {
				hero.isGatDistance = true;
			}
			int nrush = 0;
			// isRushCollect picks the collision test: 2 uses the jump check, 1 or 3 also test
			// against sprites, and any other value tests the map only.
			if (isRushCollect == 2) {
				nrush = road.getValueOfJumpWithMap(rushWay, rushLength);
			} else if (isRushCollect == 1 || isRushCollect == 3) {
				nrush = road.getValueOfRushWithMapAndSprite(rushWay, rushLength);
			} else {
				nrush = road.getValueOfWalkWithMap(rushWay, rushLength);
			}
			if (this == hero) {
				hero.isGatDistance = false;
			}
			if (nrush < 1) {
				rushLength = 0;
			} else {
				// The sprite moves the length road allows, then the next length is halved; from 40
				// the moves are 40, 20, 10, 5, 2 and 1. rushType 1 also stops after rushTime
				// moves.
				rushLength = nrush;
				moveOfSprite(rushWay, rushLength);
				rushLength = rushLength / 2;
				if (rushTime > 0 && rushType == 1) {
					rushTime--;
					if (rushTime == 0) {
						rushLength = 0;
						rushAID = -1;
					}
				}
			}
		}

	}

	void setAOfSprite(Method method) {
		setC(0);
		// setAction zeroes stopFrame, so stopFrame must be assigned after it; stopFrame is still
		// set when a fixed action ignores the new action.
		int[] values = method.getIntes(0, 2);
		setAction(values[0]);
		stopFrame = values[1];
		bEffectMethodOfSprite = null;
		this.setLoopFrames(method.getIntes(1, 3));
		scriptAct.setSleep(method.getInt(2));

	}

	/**
	 * 设置精灵的动作
	 * 
	 * @param a
	 */

	public void setAction(int a) {
		// While isFixact is set, both the action and the direction are locked.
		if (!isFixact) {
			this.setA(a);
			stopFrame = 0;
		}
	}

	public void setDirction(int d) {
		if (isFixact == false) {
			setDirction(d, false);
			stopFrame = 0;
		}
	}

	void setDirction(int d, boolean isAutoShift) {
		shadowV.removeAllElements();
		curDir = (byte) d;
		int bc = this.getBNum();
		// Two-frame sprites mirror frame 0 only for east. Otherwise frame d is used unmirrored
		// when there are fewer than 4 frames and d is below 3, when there are at least 4 frames,
		// or when auto-shift is on. With 3 frames, east uses frame 2 mirrored.
		if (isHavaTwoFrame) {
			if (d == 3) {
				setBMirror(0, true);
			} else {
				setBMirror(0, false);
			}
		} else {
			if (bc < 4 && d < 3 || bc > 3 || isAutoShift) {
				setBMirror(d, false);
			} else {
				setBMirror(2, true);
			}
		}

	}

	void setFightDir(Sprite bSprite) {
		setDirction(getFaceFight(bSprite));
	}

	public void setJump(int heightOfEveryTime, int jumpTimeOfNeed, int type) {
		isArrach = true;
		isArrach2 = true;
		this.heightOfEveryTime = heightOfEveryTime;
		this.jumpTimeOfNeed = jumpTimeOfNeed;
		curJumpTime = 0;
		jumpType = type;
		// A jump started in mid-air always uses the halving fall.
		if (curJumpHeigt != 0) {
			jumpType = 1;
		}
	}

	void setJump(Method method) {
		// Ignored while already airborne, so a second jump command cannot restart a jump.
		if (!isJump()) {
			jumpHurtRangel = 0;
			int[] jumpvalues = method.getIntsDefaultNumValue(0, 3, 1);
			setJump(jumpvalues[0], jumpvalues[1], 0);
			jumpHurtRangel = method.getInt(1);
			jumpAttackTime = method.getIntDefaultValue(2, 1);
			isWaitJumpEnd = method.getBoolean(3);
			int[] values = method.getIntsDefaultNumValue(4, 2, -1);
			objX0fJump = values[0];
			objY0fJump = values[1];
			// The script is paused until runJump lands and calls setRun.
			if (isWaitJumpEnd) {
				scriptAct.setStopOfScript();
			}
		}
	}

	/**
	 * 对其他精灵脚本设置的操作
	 * 
	 * @param id
	 * @param att
	 * @param value
	 */
	@Override
	public void setObjValueOfScript(char id, String att, int value) {
		Sprite bSprite = (Sprite) managerSprite.get(id + "");
		if (bSprite != null) {
			bSprite.scriptAct.setValue(att, value);
		}
	}

	public void setRush(int distance, byte way, int actionv, int type) {
		this.rushLength = distance;
		this.rushWay = way;
		if (actionv == 0) {
			rushType = 0;
		} else {
			rushType = 1;
			rushTime = actionv;
		}
		isRushCollect = (byte) type;
	}

	void setRushOfScript(Method method) {
		int[] value = method.getIntes(0, 2);
		// With no move count given, the count becomes the number of halvings that take the
		// distance to 0: distance 40 gives 6, matching the six moves runRush makes, and distance 0
		// gives 1.
		if (value[1] == 0) {
			int v = Math.abs(value[0]);
			for (int i = 1; i < 100; i++) {
				v /= 2;
				if (v < 1) {
					value[1] = i;
					break;
				}
			}
		}
		byte type = method.getByte(1);
		byte way = this.curDir;
		// A negative distance rushes away from the current facing by the same amount.
		if (value[0] < 0) {
			way = getDirOfOppositeWithMe();
			value[0] = -value[0];
		}
		setRush(value[0], way, value[1], type);
		method.getIntes(1, 2);
		rushWitTime = method.getByte(2);
		rushAID = (byte) method.getIntDefaultValue(3, -1);
		isRushAndAttack = method.getBoolean(4);
		// Only collision type 3 enables the once-per-rush contact hit in runRush.
		if (type == 3) {
			isRushAttack = true;
		}
	}

	public final void setShakeX(int time, int value) {
		if (time > 0) {
			// Time 3 gives 5 shake steps on x but 7 on y (time*2+1); a time of 0 or less leaves
			// the shake unchanged.
			this.shakeTime_X = (time - 1) * 2 + 1;
			this.shakeValue_X = value;
		}

	}

	public final void setShakeX(int[] values) {
		if (values.length == 2) {
			setShakeX(values[0], values[1]);
		}
	}

	public final void setShakeY(int time, int value) {
		if (time > 0) {
			this.shakeTime_Y = time * 2 + 1;
			this.shakeValue_Y = value;
		}
	}

	public final void setShakeY(int[] values) {
		if (values.length == 2) {
			setShakeY(values[0], values[1]);
		}
	}

	@Override
	public void setStateOfScript(int scriptState) {
		setStateOfScript(scriptState, true);
	}

	public void setStateOfScript(int scriptState, boolean end) {
		if (scriptAct != null) {
			// The old script is restarted only on an actual state change and only when end is
			// true; the script runs at once for every state except 1.
			if (this.scriptState != scriptState) {// 更换脚本
				if (end) {
					scriptAct.setRestart();// 结束原来的脚本状态
				}
				this.scriptState = scriptState;
			}
			if (scriptState != 1) {// 非敌对状态开启脚本即可
				scriptAct.setRun();
				scriptAct.run();
			}
		}
	}

	public void setStepSize(int stepSize) {
		// The byte cast happens before the clamp, so 200 wraps to -56 and is then stored as 0.
		this.stepSize = (byte) stepSize;
		if (this.stepSize < 0) {
			this.stepSize = 0;
		}
	}

	void setValueKang(int type, int value) {
		kangValue[type] = (byte) value;
	}

	@Override
	public void setValueOfScript(ScptInt scptInt, int type) {
		// type 0 writes valueS into the sprite and any other type reads into valueS; cases 10 and
		// 15 always read, and cases 23 to 27 ignore writes.
		switch (scptInt.indexS) {
		case 0:// 横向点
			if (type == 0) {
				mePoint.x = scptInt.valueS;
			} else {
				scptInt.valueS = mePoint.x;
			}
			break;
		case 1:// 纵向点
			if (type == 0) {
				mePoint.y = scptInt.valueS;
			} else {
				scptInt.valueS = mePoint.y;
			}
			break;
		case 2:// z坐标位置
			if (type == 0) {
				meZ = scptInt.valueS;
			} else {
				scptInt.valueS = meZ;
			}
			break;
		case 3:// 击杀敌人数
			if (type == 0) {

				bKillNum = scptInt.valueS;
			} else {
				scptInt.valueS = bKillNum;
			}
			break;
		case 4:// 上一个纵坐标
			if (type == 0) {
				meYOld = scptInt.valueS;
			} else {
				scptInt.valueS = meYOld;
			}
			break;
		case 5:// 精灵血量
			if (type == 0) {
				this.hp = scptInt.valueS;
			} else {
				scptInt.valueS = hp;
			}
			break;
		case 6:// 攻击力
			if (type == 0) {
				this.attack = scptInt.valueS;
			} else {
				scptInt.valueS = attack;
			}
			break;
		case 7:// 防御力
			if (type == 0) {
				this.defend = scptInt.valueS;
			} else {
				scptInt.valueS = defend;
			}
			break;
		case 8:// NPC或者主角等级
			if (type == 0) {
				this.level = scptInt.valueS;
			} else {
				scptInt.valueS = level;
			}
			break;
		case 9:// 脚本状态变化量
			if (type == 0) {
				scriptState = (byte) scptInt.valueS;
			} else {
				scptInt.valueS = scriptState;
			}
			break;
		case 10:// 面相精灵
			scptInt.valueS = autoDir(hero);
			break;
		case 11:// A
			if (type == 0) {
				setAction(scptInt.valueS);
			} else {
				scptInt.valueS = getAIndex();
			}
			break;
		case 12:// B
			if (type == 0) {
				setB(scptInt.valueS);
			} else {
				scptInt.valueS = getBIndex();
			}
			break;
		case 13:// C
			if (type == 0) {
				setC(scptInt.valueS);
			} else {
				scptInt.valueS = getCIndex();
			}
			break;
		case 14:// 斗志
			if (type == 0) {
				herokeyNum = scptInt.valueS;
			} else {
				scptInt.valueS = herokeyNum;
			}
			break;
		case 15:// 获取英雄的技能
			scptInt.valueS = hero.SkillID;
			break;
		case 16:// 精灵类型
			if (type == 0) {
				typeB = scptInt.valueS;
			} else {
				scptInt.valueS = typeB;
			}
			break;
		case 17:// 是否可见
			if (type == 0) {
				setVisible(scptInt.valueS == 1);
			} else {
				scptInt.valueS = isVisible() ? 1 : 0;
			}
			break;
		case 18:// 脚本ID
			if (type == 0) {
				idScript = scptInt.valueS;
			} else {
				scptInt.valueS = idScript;
			}
			break;
		case 19:// layer
			if (type == 0) {
				layer = (byte) scptInt.valueS;
			} else {
				scptInt.valueS = layer;
			}
			break;
		case 20:// 有一些精灵重复添加，需要对其标识，但精灵ID又是核心元素，所以一些问题需要这样解决
			if (type == 0) {
				spriteIndex = scptInt.valueS;
			} else {
				scptInt.valueS = spriteIndex;
			}
			break;
		case 21:// 横向距离
			if (type == 0) {
				xMeToHeroDistance = scptInt.valueS;
			} else {
				scptInt.valueS = xMeToHeroDistance;
			}
			break;
		case 22:// 纵向距离
			if (type == 0) {
				yMeToHeroDistance = scptInt.valueS;
			} else {
				scptInt.valueS = yMeToHeroDistance;
			}
			break;
		case 23:// 符不符合开始运动的标准,只读
			if (type != 0) {
				// Ready to move when no path wait is running, no rush wait remains and the frame
				// sequence has finished. If isAtAttackViewAttack is set, the hero must also be
				// outside the attack rectangles.
				int j = isAtAttackViewAttack ? (isAtAttackRect() ? 0 : 1) : 1;
				if (addPathTime < 0 && rushWitTime < 1 && isCFinish() && j == 1) {
					scptInt.valueS = 1;
				} else {
					scptInt.valueS = 0;
				}
			}
			break;
		case 24:// 地图上战斗精灵的数目,只读
			if (type != 0) {
				scptInt.valueS = getSpritesOfFighter();
			}
			break;
		case 25:// 当前跳的高度,只读
			if (type != 0) {
				scptInt.valueS = curJumpHeigt;
			}
			break;
		case 26:// 符不符合攻击的标准,只读
			if (type != 0) {
				scptInt.valueS = 0;
				// Attack-ready requires the hero inside an attack rectangle, the cooldown past
				// attackTRate, no rush wait, and getRandom(0,100) below hitRateOfSprie.
				if (isAtAttackRect()
						&& attackTimeOfSprite > attackTRate
						&& this.rushWitTime < 1
						&& getRandom(0, 100) < hitRateOfSprie) {
					scptInt.valueS = 1;
				}
			}
			break;

		case 27:// 符不符合攻击的标准,只读
			if (type != 0) {
				scptInt.valueS = 0;
				// Same as 26, but it does not require the hero to be in an attack rectangle.
				if (attackTimeOfSprite > attackTRate
						&& this.rushWitTime < 1
						&& getRandom(0, 100) < hitRateOfSprie) {
					scptInt.valueS = 1;
				}
			}
			break;
		}
	}

	void setViewRectangle(int s_x, int s_y) {
		// Rotates the base view rectangle with the facing; sideways facings swap width and height.
		// For facing 2 and base (x -10, y 5, w 20, h 40), the result is at (s_x+5, s_y-10) with
		// size 40 by 20.
		if (isAutoView) {
			int x = 0;
			int y = 0;
			int w = 0;
			int h = 0;
			switch (this.getSpriteCurDir()) {
			case 0:
				x = s_x + viewRectAngleold.x;
				y = s_y + viewRectAngleold.y;
				w = viewRectAngleold.width;
				h = viewRectAngleold.height;
				break;
			case 1:
				x = s_x + viewRectAngleold.x;
				y = s_y - (viewRectAngleold.y + viewRectAngleold.height);
				w = viewRectAngleold.width;
				h = viewRectAngleold.height;
				break;

			case 2:
				x = s_x + viewRectAngleold.y;
				y = s_y - (viewRectAngleold.x + viewRectAngleold.width);
				w = viewRectAngleold.height;
				h = viewRectAngleold.width;
				break;
			case 3:
				x = s_x - (viewRectAngleold.y + viewRectAngleold.height);
				y = s_y - (viewRectAngleold.x + viewRectAngleold.width);
				w = viewRectAngleold.height;
				h = viewRectAngleold.width;
				break;
			}
			viewRectAngle.setLocation(x, y);
			viewRectAngle.setSize(w, h);
		} else {
			viewRectAngle.setLocation(viewRectAngleold.x + s_x,
					viewRectAngleold.y + s_y);
			viewRectAngle.setSize(viewRectAngleold.width,
					viewRectAngleold.height);
		}
	}

}
