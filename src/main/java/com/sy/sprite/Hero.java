/*
 * Implements the player character: per-type stats derived from level, keyboard flags, skill slots
 * with cooldowns, combat both ways, kill rewards and saving. Key handlers set the direction and
 * fire flags, which heroRun and run poll each frame to move, attack and tick timers. Hits on
 * enemies go through killSpriteForWeapon or killSpriteForSkill to killSprite, then to
 * killSpriteToDie, which pays money, experience and drops; experience feeds levelUp, which
 * rebuilds base stats in initBaseValue. Incoming damage ends in bAttackOfAll, and equipment
 * bonuses come from the static selfGood attribute table. save_Hero and read_Hero must keep the
 * same field order.
 */
package com.sy.sprite;

import com.lx.sms.MainKey;
import com.sy.good.Attribute;
import com.sy.good.Goods;
import com.sy.main.Agame;
import com.sy.skill.Skill;
import com.sy.version1.Act;
import com.sy.version1.ActList;
import com.sy.version1.Method;
import com.sy.version1.Point;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class Hero extends Sprite {

	/**
	 * Valid heroType values; the constructor clamps into this range, and heroType - 1 picks the
	 * row of skillLevel.
	 */
	public static final byte HERO_1 = 1;
	public static final byte HERO_2 = 2;
	public static final byte HERO_3 = 3;

	/**
	 * One skillLevel row per hero type; also the row count that save_Hero and read_Hero loop over.
	 */
	private final byte manNum = 3;

	/**
	 * Static, so every Hero instance shares one attribute table; its valueAttribute entries add
	 * flat or percentage bonuses across this class.
	 */
	public static Attribute selfGood = new Goods();

	/**
	 * Direction flags are set by keyPressed and cleared by keyReleased or pointerReleased. heroRun
	 * moves once for each flag that is true, so two held flags give two moves in one frame.
	 */
	private boolean kLeft;
	private boolean kUp;
	private boolean kRight;
	private boolean kDown;

	/**
	 * While true, heroRun skips movement and run calls heroAttack(0) every frame.
	 */
	private boolean kFire;

	/**
	 * Buff timers, lowered by one every 15 frames in run and floored at 0; while positive,
	 * getAttack and getDefend add a skill-level percentage.
	 */
	private int AttackTimeOfBuffer;
	private int DefendTime;

	private int curSkillID;

	private static boolean isUp = false;

	/**
	 * Skill id read by script state 30; useSkillID sets it from skillKey and loadEndOfMap sets it
	 * to 300 + slot.
	 */
	public int SkillID;

	/**
	 * Base percent chance that getAttackType picks hit type 1.
	 */
	public byte doubleRate = 10;

	public final short MAX_LEVEL = 100;

	public int money = 0;

	public int exp;
	public int mp;

	private Sprite door = new Sprite();

	/**
	 * Pool of item ids that dropGoods extends and giveHeroSuites draws from.
	 */
	public int[] dropSuites;

	/**
	 * Permanent bonuses raised by useCompose and saved as shorts, so they must stay within short
	 * range to survive a save.
	 */
	private int extandAttack = 0;
	private int extandDefend = 0;
	private int extandMaxHp = 0;
	private int extandMaxMp = 0;

	private int extendMaxStep = 0;

	/**
	 * Skill index bound to each of the four slots; -1 marks an empty slot, which useSkillID
	 * ignores.
	 */
	public int[] skillKey = new int[] { 0, 1, 2, 3 };

	/**
	 * skillTime keeps the full cooldown last assigned, and skillDelay the remaining part that
	 * heroRun counts down.
	 */
	public int[] skillTime = new int[4];
	public int[] skillDelay = new int[4];

	/**
	 * Per-slot frame counters: skillDelay drops by one each time its counter is a multiple of 15,
	 * and the counter goes back to 0 after passing 400.
	 */
	private int[] skilladd = new int[4];

	/**
	 * Kill counter: after startRecord, once isRecord2 reaches isRecord kills, killSpriteToDie
	 * loads the script named by RecordTxt.
	 */
	private boolean isStartRecord = false;
	private int isRecord = 0;

	private String RecordTxt;

	private int isRecord2;

	/**
	 * Added to the experience multiplier for exPtime frames; run clears it once exPtime reaches 0.
	 */
	private int isExp = 0;
	private int exPtime = 0;

	/**
	 * Two flags: in loadEndOfMap each slot equal to 1 runs skill 300 + slot, and every slot is
	 * reset on death.
	 */
	private byte[] callBaby = new byte[2];

	/**
	 * Hit-stun frames: setStopTime sets 8, run lowers it, and heroRun blocks walking while it is
	 * positive.
	 */
	public int stopTimeofBattack = 0;

	public boolean isGatDistance = false;

	public byte[][] skillLevel;

	/**
	 * Percent thresholds for drops; addGoodsOfKillSprite raises the goods rate to 40 once
	 * hero.level passes 20.
	 */
	private int dropRateOfSuites = 100;
	private int dropRateOfGoodes = 20;

	/**
	 * Set by the fire key; while true, moveOfHero neither walks nor resets herokeyNum. run clears
	 * it when the current action finishes.
	 */
	private boolean isOk = false;

	int add = 0;

	/**
	 * 初始化人物
	 * 
	 * @param heroType
	 */
	public Hero(int heroType) {
		this.heroType = (byte) heroType;
		idScript = 100;
		level = 1;
		// One byte per skill for each hero type, all starting at 0.
		skillLevel = new byte[manNum][Skill.getSkillTotalNum()];
		this.initBaseValue();
		// Clamp so later heroType - 1 indexing stays in 0..2; for example, 5 becomes 3 and 0
		// becomes 1.
		if (this.heroType > HERO_3) {
			this.heroType = HERO_3;
		}
		if (this.heroType < HERO_1) {
			this.heroType = HERO_1;
		}
		initAct("hero", 1);
		// Uses the constructor argument, not the clamped field, to name the script.
		String heroInit = memoryZ1.getString("nhero" + heroType + ".s");
		initScriptTxt(heroInit);
	}

	/**
	 * 获得怪物死后产生的物品
	 * 
	 * @param sprite
	 */
	private void addGoodsOfKillSprite(Sprite sprite) {
		// Goods drop when the roll is under the base rate plus value_fazhixue; for example,
		// hero.level 25 with bonus 5 drops on rolls under 45.
		int probability = getRandom(0, 100);
		if (hero.level > 20) {
			dropRateOfGoodes = 40;
		}
		if (probability < dropRateOfGoodes
				+ Hero.selfGood.valueAttribute[Attribute.value_fazhixue]) {
			new AGood(sprite, 0, 0);

		}
		// Elites and bosses get a second, independent roll; a result over 50 drops one more item.
		if (sprite.isNpcOfElite() || sprite.isNpcOfBoss()) {
			int probability2 = getRandom(0, 100);
			if (probability2 > 50) {

				new AGood(sprite);

			}
		}

	}

	/**
	 * 获得怪物死后掉的钱
	 * 
	 * @param sprite
	 */
	private void addMoneyOfKillSprite(Sprite sprite) {
		// Money drops on a rate roll, or always when value_rataMoney is positive. The amount is 5
		// per monster level, doubled for elites, then raised by value_Diaomoney percent, then by
		// skill 6 percent on the raised total. Example: a level 10 elite gives 100, a bonus of 20
		// gives 120, and a skill percent of 10 gives 132.
		if (getRandomOf100() < getDropMoneyRate()
				|| Hero.selfGood.valueAttribute[Attribute.value_rataMoney] > 0) {
			int dropMoney = sprite.level * 5;
			// killSpriteToDie only calls this when the monster is above level - 5 or above level
			// 70, so this branch is reached only for monsters above level 70.
			if (sprite.level < level - 5) {
				dropMoney = getRandom(2, 10);
			}
			if (sprite.isNpcOfElite()) {
				dropMoney = dropMoney * 2;
			}
			String str = "本来应该掉落金钱:" + dropMoney;
			int dropMoney2 = Hero.selfGood.valueAttribute[Attribute.value_Diaomoney] * dropMoney / 100;
			String str2 = "物品增加掉钱的数量" + dropMoney2;
			dropMoney += dropMoney2;
			int dropMoney3 = dropMoney
					* (getSkillLevel(6) * Skill.getSkillPerop(6)) / 100;
			dropMoney += dropMoney3;
			String str3 = "技能增加掉钱:" + dropMoney2;
			String str4 = "一共掉钱：" + dropMoney;
			if (dropMoney > 0) {
				new AGood(sprite, 1, dropMoney);
			}

		}
	}

	private void autoRevert() {
		// Adds a flat 100 with no clamp to the maximum.
		if (hp < 30) {
			this.hp += 100;
			Agame.alert("自动补充生命", 0xFF0000);
		}
		if (mp < 1) {
			this.mp += 100;
			Agame.alert("自动补充法力", 0xFF0000);
		}
	}

	private void bAttackOfAll(int atk) {
		// Above level 20, the same damage is taken a second time when getRandom() returns under
		// 30, but addHurt shows only one hit.
		this.hp -= atk;
		if (this.level > 20) {
			if (getRandom() < 30) {
				this.hp -= atk;
			}
		}
		if (atk > 0) {
			this.addHurt(0, atk);
		}
		// On death above level 20, a stored revive is spent, or the buy menu opens when none is
		// left. Up to level 20 autoRevert refills instead.
		if (hp < 1) {
			this.hp = 0;
			this.removeAllException();
			if (this.level > 20) {
				this.reliveOfSprite();
				if (game_2.useDieTime > 0) {
					game_2.useDieTime--;
					this.revive();
					Agame.message("原地已复活,还剩" + game_2.useDieTime + "次");

				} else {
					script.setValue("temp", 3);
					script.setMenuIndex(0);
					// 没有复活次数时打开购买菜单
					script.loadMenuFile("/buy.s", "/m2");
				}
			}

			// Summon flags are cleared on any death, whatever the level.
			for (int i = 0; i < callBaby.length; i++) {
				callBaby[i] = 0;
			}
		}
		// Runs after the death block, so at level 20 or lower an hp set to 0 is at once refilled
		// to 100.
		if (this.level <= 20) {
			this.autoRevert();
		}
		this.resetOfAttackofSecond();
	}

	private int getAttackType() {
		// Two independent rolls; a crit roll (type 3) overrides a double roll (type 1), and 0
		// means a normal hit. Example: doubleRate 10 plus a crit-rate bonus of 5 gives about a 15
		// percent chance of type 1.
		int type = 0;
		if (getRandom(0, 100) < getDoubleAttck()) {
			type = 1;
		}
		if (getRandom(0, 100) < getDeadly()) {
			type = 3;
		}
		return type;
	}

	private int getIntOfWeapon() {
		// Percentage of incoming damage that bAttackOfWeapon sends back to the attacker through
		// killSprite.
		return Hero.selfGood.valueAttribute[Attribute.value_FanZhen];
	}

	private int getKangValue(Sprite killSprite) {
		// Adds the flat elemental bonus for each element the target is not flagged to resist, so a
		// target resisting none takes all three.
		int value = 0;
		if (!killSprite.isKangHuo()) {
			value += Hero.selfGood.valueAttribute[Attribute.value_addHuo];
		}
		if (!killSprite.isKangIce()) {
			value += Hero.selfGood.valueAttribute[Attribute.value_addBing];
		}
		if (!killSprite.isKangDian()) {
			value += Hero.selfGood.valueAttribute[Attribute.value_addDian];
		}
		return value;
	}

	private void heroAttack(int type) {
		// Ignored while the hero controls another sprite. Only type 0 starts an attack, on the
		// first press or once the frame index reaches stopFrame, and each start counts up
		// herokeyNum.
		if (!isBContronl) {
			if (type != 0) {
				this.setC(0);
			}
			switch (type) {
			case 0:

				if (herokeyNum == 0 || this.getCIndex() >= stopFrame) {
					this.setStateOfScript(4);
					this.setSingleAttackOfActB(false);
					herokeyNum++;
				}
				break;
			}
		}
	}

	private void initBaseValue() {

		// Stats grow linearly with level; for example, HERO_1 at level 10 gets maxHp 300, maxMp
		// 100, attack 50 and defend 30.
		switch (heroType) {
		case HERO_1:
			this.maxHp = 220 + level * 8;
			this.maxMp = 80 + level * 2;
			this.attack = level * 5;
			this.defend = 10 + level * 2;
			break;
		case HERO_2:
			this.maxHp = 100 + level * 5;
			this.maxMp = 80 + level * 4;
			this.attack = level * 6;
			this.defend = 3 + level * 2;
			break;
		case HERO_3:
			this.maxHp = 50 + level * 4;
			this.maxMp = 150 + level * 6;
			this.attack = level * 7;
			this.defend = 10 + level;
			break;
		default:
			break;
		}
		// Refills hp and mp to the totals with bonuses, so every level-up and every load heals
		// fully.
		this.hp = getMaxLife();
		this.mp = getMaxMp();
	}

	private void levelUp() {
		// Grants at most one level per call and zeroes exp, so experience beyond the threshold is
		// discarded.
		if (exp >= this.getNextExperienceValue()) {
			if (this.level >= MAX_LEVEL) {
				this.level = MAX_LEVEL;
			} else {
				exp=0;
				this.level += 1;
				this.initBaseValue();
				// 每升一级增加一个角色可用的技能
				Skill skillUseable = new Skill(this);
				if (skillUseable.isLoadSucceed()) {
					logic.addAct(skillUseable);
				}

				Agame.skillNum++;

			}
		}
	}

	/**
	 * 控制走路的时候
	 * 
	 * @param direction
	 */
	private void moveOfHero(byte direction) {
		// Direction always changes; while controlling, the controlled sprite moves with the walk
		// percentage that road computes for the hero's step.
		this.setDirction(direction);
		if (!isOk) {
			herokeyNum = 0;
		}
		int percentage = road.getValueOfWalkWithMapAndSprite(direction,
				this.getStep());
		if (isBContronl) {
			this.contrlSprite.moveOfSprite(direction, percentage);
			this.contrlSprite.setDirction(direction);

		} else if (!isOk) {
			setWalk();
			add++;
			this.moveOfSprite(direction, percentage);
		}

	}

	private void setStopTime() {
		this.stopTimeofBattack = 8;
	}

	private void setValueForAttack(int atk) {
		// Flat hp and mp gains from equipment plus skills 9 and 10 go through useDrug, so they are
		// capped at the maximums.
		int xiXue = getXiXueRate();
		int xiFa = getXiFaRate();

		xiXue = xiXue + getSkillLevel(9)
				* Skill.getSkillPerop(9);
		xiFa = xiFa + getSkillLevel(10)
				* Skill.getSkillPerop(10);
		useDrug(0, xiXue);
		useDrug(1, xiFa);
	}

	/**
	 * 加传送门
	 */
	public void addDoor() {
		// Reuses one door Sprite; it is placed 20 pixels above the hero.
		door.initAct("door");
		door.setLocation(mePoint.x, mePoint.y - 20);
		String doorStr = memoryZ1.getString("n_door.s");
		door.initScriptTxt(doorStr);
		logic.addAct(door);
	}

	public void addExdropMoney(Method textojb) {
		hero.money += textojb.getInt(0);
	}

	public void addExperienceOfPlace(Method textojb) {
		// Argument 0 is the extra multiplier and argument 1 the duration in frames, counted in
		// run.
		this.isExp = textojb.getInt(0);
		exPtime = textojb.getInt(1);
	}

	public void addExpesOfKillSprite(Sprite sprite) {
		int addExper = 0;
		// Base 200 per level: elites double it, bosses quadruple it, barriers give 0 and summoned
		// sprites a fifth. The multiplier adds 2 under exception 17 plus isExp, while the
		// value_addExp percent applies to the unmultiplied base. Example: 2000 base, isExp 1 and a
		// 10 percent bonus give 4000 + 200 = 4200.
		int exper = sprite.level * 200;
		if (sprite.isNpcOfElite()) {
			exper = exper * 2;
		} else if (sprite.isNpcOfBoss()) {
			exper = exper * 4;
		} else if (sprite.isNpcOfBarrier()) {
			exper = 0;
		}
		if (sprite.isCallTypeSprite()) {
			exper = exper / 5;
		}
		if (isHaveException(17)) {
			addExper += 2;
		}
		int expere2 = exper * (addExper + isExp + 1);
		int expere = Hero.selfGood.valueAttribute[Attribute.value_addExp] * exper / 100;
		int expere3 = expere2 + expere;
		String str3;
		if (expere2 != exper) {
			str3 = "祭坛后的经验" + expere2 + "物品的百分比经验:" + expere + "本次获得经验:" + expere3;
		} else {
			str3 = "怪物经验:" + exper + "物品的百分比经验:" + expere + "本次获得经验:" + expere3;
		}
		exp += expere3;
		this.levelUp();
	}

	public void bAttackOfSkill(Sprite actSprite, int[] exception) {
		// Skipped under exception 8, which revive adds. Damage uses the attacker's attack field,
		// lowered by value_reduceValue2 percent, and also starts hit-stun.
		if (!this.isHaveException(8)) {
			int atk = getHurtValue(actSprite.attack, this.getDefend());
			this.setStopTime();
			bAttackOfAll(atk * (100 - Hero.selfGood.valueAttribute[Attribute.value_reduceValue2]) / 100);
		}
	}

	public void bAttackOfWeapon(int attackType, int attack) {
		// Passes the damage straight through; attackType is not used here.
		this.bAttackOfAll(attack);
	}

	/**
	 * 被武器攻击
	 */
	@Override
	public void bAttackOfWeapon(Sprite actSprite) {
		Agame.effSufferStep = 1;
		if (!this.isHaveException(8)) {
			// Proportional attacks deal maxLife / isJiGuanNum, for example 400 / 4 = 100. Under
			// exception 19 the attacker takes 5 times the damage; otherwise it takes the
			// value_FanZhen percent. With value_add_huan active and mp positive, the unreduced
			// damage comes out of mp, which can go negative; otherwise the reduced damage goes to
			// hp. No hit-stun is set here.
			if (actSprite.getBaseAttack() > 0) {
				int atk = this
						.getHurtValue(actSprite.getBaseAttack(), getDefend());
				if (actSprite.isBiliAttack()) {
					atk = getMaxLife() / actSprite.isJiGuanNum;
				}
				if (this.isHaveException(19)) {
					this.killSprite(atk * 5, actSprite, 0);
				} else {
					if (this.getIntOfWeapon() > 0) {
						this.killSprite(this.getIntOfWeapon() * atk / 100,
								actSprite, 0);
					}
				}
				int reducedAtk = atk * (100 - Hero.selfGood.valueAttribute[Attribute.value_reduceValue1]) / 100;
				if (Hero.selfGood.valueAttribute[Attribute.value_add_huan] > 0 && this.mp > 0) {
					this.mp -= atk;
					if (atk > 0) {
						this.addHurt(0, atk);
					}
				} else {
					this.bAttackOfAll(reducedAtk);
				}
			}
		}
	}

	public void callSprite(Method textObj) {
		// Argument 0 names the sprite and arguments 1 and 2 give its location; marking it as
		// summoned cuts its kill experience to a fifth.
		String nStr = textObj.getStr(0);
		Sprite sprite = new Sprite(nStr, this);
		sprite.setCallTypeSprite();
		sprite.setLocation(textObj.getIntes(1, 2));
		logic.addAct(sprite);
	}

	/**
	 * 随机拥有一个道具表
	 * 
	 * @param textobj
	 */
	public void dropGoods(Method textobj) {

		// Appends the script's ids to the existing pool in order, for example [1,2] plus [5] gives
		// [1,2,5].
		if (dropSuites != null) {
			int[] a = textobj.getIntes(0);
			int[] a2 = new int[dropSuites.length + a.length];
			for (int i = 0; i < a2.length; i++) {
				if (i < dropSuites.length) {
					a2[i] = dropSuites[i];
				} else {
					a2[i] = a[i - dropSuites.length];
				}
			}
			dropSuites = a2;
		} else {
			dropSuites = textobj.getIntes(0);
		}
	}

	/**
	 * 增加刀物品掉钱百分比
	 * 
	 * @return
	 */
	public int getAddDiaoMoney() {
		return Hero.selfGood.valueAttribute[Attribute.value_Money];
	}

	/**
	 * 获得攻击力
	 * 
	 * @return
	 */
	public int getAttack() {
		// Order matters: exception 10 doubles only equipment and base attack, before extandAttack
		// is added. The buff adds (atk / 100) times skill 1 level with integer division, so 250 at
		// level 3 gives 256 and values under 100 gain nothing. Skill 6 then adds a flat amount.
		int atk = (this.getBaseAttack() + Hero.selfGood.attackOfGood + Hero.selfGood.valueAttribute[Attribute.addAttack]);
		if (this.isHaveException(10)) {
			atk = atk * 2;
		}
		atk += this.extandAttack;
		if (AttackTimeOfBuffer > 0) {
			atk = atk + atk / 100 * getSkillLevel(1);
		}
		atk += getSkillLevel(6)
				* Skill.getSkillPerop(6);
		return atk;
	}

	public int getDeadly() {
		return Hero.selfGood.valueAttribute[Attribute.value_ZhiMing];
	}

	public int getDefend() {
		// Same pattern as getAttack, with exception 9, DefendTime, skill 0 for the buff and skill
		// 7 for the flat amount.
		int def = (this.getBaseDefend() + Hero.selfGood.defendOfGood + Hero.selfGood.valueAttribute[Attribute.addDefend]);
		if (this.isHaveException(9)) {
			def = def * 2;
		}
		def += this.extandDefend;
		if (DefendTime > 0) {
			def = def + def / 100 * getSkillLevel(0);
		}
		def += getSkillLevel(7)
				* Skill.getSkillPerop(7);
		return def;
	}

	public int getDodge() {
		return this.dodgeRate + Hero.selfGood.valueAttribute[Attribute.addDodge];
	}

	public int getDoubleAttck() {
		return this.doubleRate + Hero.selfGood.valueAttribute[Attribute.addCritRate];
	}

	public int getDropMoneyRate() {
		return dropMoneyRate + getAddDiaoMoney();
	}

	public int getHitRate() {
		// Capped at 100; no lower bound.
		int hitRate = BasePrecision + Hero.selfGood.valueAttribute[Attribute.addHitRate];
		if (hitRate > 100) {
			hitRate = 100;
		}
		return hitRate;
	}

	/**
	 * 得到抗冰的百分比
	 * 
	 * @return
	 */
	public int getKangBing() {
		// Equipment value, plus 75 under the matching exception, plus skill 8; the same skill
		// raises all four resistances, and none is capped.
		int value = Hero.selfGood.valueAttribute[Attribute.value_kangBing];
		if (this.isHaveException(12)) {
			value += 75;
		}
		return value + getSkillLevel(8) * Skill.getSkillPerop(8);
	}

	/**
	 * 得到电的抗性
	 * 
	 * @return
	 */
	public int getKangDian() {
		int value = Hero.selfGood.valueAttribute[Attribute.value_kangDian];
		if (this.isHaveException(13)) {
			value += 75;
		}
		return value + getSkillLevel(8) * Skill.getSkillPerop(8);
	}

	/**
	 * 得到抗毒的百分比
	 * 
	 * @return
	 */
	public int getKangDu() {
		int value = Hero.selfGood.valueAttribute[Attribute.value_kangDu];
		if (this.isHaveException(14)) {
			value += 75;
		}
		return value + getSkillLevel(8) * Skill.getSkillPerop(8);
	}

	/**
	 * 得到火的抗性
	 * 
	 * @return
	 */
	public int getKangHuo() {
		int value = Hero.selfGood.valueAttribute[Attribute.value_KangHuo];
		if (this.isHaveException(11)) {
			value += 75;
		}
		return value + getSkillLevel(8) * Skill.getSkillPerop(8);
	}

	public int getMaxLife() {
		// Total including equipment, compose and skill 4 bonuses; initBaseValue fills hp to this
		// value.
		return this.maxHp + Hero.selfGood.valueAttribute[Attribute.addMaxHP] + extandMaxHp + getSkillLevel(4) * Skill.getSkillPerop(4);
	}

	public int getMaxMp() {
		return this.maxMp + Hero.selfGood.valueAttribute[Attribute.addMaxMp] + extandMaxMp + getSkillLevel(5) * Skill.getSkillPerop(5);
	}

	public int getNextExperienceValue() {
		int expere = 0;
		// Has a side effect: at the cap it clamps level and zeroes exp, returning 1.
		if (this.level >= MAX_LEVEL) {
			this.level = MAX_LEVEL;
			exp = 0;
			expere = 1;
		} else {
			int levelOfHero = this.level;
			expere = 13;
			expere = levelOfHero * 2 * expere;
			// The value set above is always replaced. Levels 1-20 and above 40 need level*26*100,
			// and levels 21-40 need level*30*100; for example, level 10 needs 26000 and level 30
			// needs 90000.
			if (levelOfHero > 40) {
				expere = levelOfHero * 2 * 13;
			} else if (levelOfHero > 20) {
				expere = levelOfHero * 2 * 15;
			} else {
				expere = levelOfHero * 2 * 13;
			}
			expere = expere * 100;
		}
		return expere;
	}

	public int getSkillID(int index) {
		return Skill.getSkillId(index);
	}

	public byte getSkillLevel(int index) {
		// Row heroType - 1; exception 17 adds 2 to every skill read, which also feeds every bonus
		// built on skill levels.
		byte sk = skillLevel[heroType - 1][index];
		if (isHaveException(17)) {
			sk += 2;
		}
		return sk;
	}

	/**
	 * 得到人物的步伐
	 * 
	 * @return
	 */
	public int getStep() {
		// Capped at 16 after all bonuses.
		int step = getBaseStepSize() + Hero.selfGood.valueAttribute[Attribute.addStep];
		if (this.isHaveException(16)) {
			step += 4;
		}
		step += extendMaxStep;
		if (step > 16) {
			return 16;
		}
		return step;

	}

	public int getXiFaRate() {
		return Hero.selfGood.valueAttribute[Attribute.value_TouFa];
	}

	public int getXiXueRate() {
		return Hero.selfGood.valueAttribute[Attribute.value_xiXue];
	}

	public void giveHeroSuites(Act act, int num) {
		if (dropSuites != null && dropSuites.length > 0) {
			// One roll decides for all num drops together; each drop picks a random pool id and is
			// scattered around the act by getRandomNegative(0, 15) offsets.
			int p = getRandom(0, 100);
			for (int i = 0; i < num; i++) {
				int index = 0;
				if (p < dropRateOfSuites) {
					index = getRandom(0, dropSuites.length);
					int a = getRandomNegative(0, 15);
					int a2 = getRandomNegative(0, 15);
					new AGood(dropSuites[index], act.getLocation().x + a, act
							.getLocation().y + a2);
				}
			}
		}
	}

	public void heroRun() {
		// Cooldowns drop one unit per 15 frames of the slot counter.
		for (int i = 0; i < skillDelay.length; i++) {
			skilladd[i]++;
			if (skillDelay[i] > 0) {
				if (skilladd[i] % 15 == 0) {
					skillDelay[i]--;
				}
			}
			if (skilladd[i] > 400) {
				skilladd[i] = 0;
			}
		}

		// Walking needs no fire held, update and move allowed, and no hit-stun.
		if (!kFire) {
			if (this.isUpdate()) {
				if (this.isCanMove()) {
					if (stopTimeofBattack < 1) {
						if (kUp) {
							moveOfHero((byte) 0);
						}
						if (kDown) {
							moveOfHero((byte) 1);
						}
						if (kLeft) {
							moveOfHero((byte) 2);
						}
						if (kRight) {
							moveOfHero((byte) 3);
						}
					}

				}
			}
		}
	}

	public void keyPressed(int keyCode) {
		// Ignored entirely under exception 6. Raw codes are compared here, while keyReleased
		// translates through MainKey.transKey first.
		if (!isHaveException(6)) {
			switch (keyCode) {
			case 1:
			case 50:
				kUp = true;
				break;
			case 2:
			case 56:
				kDown = true;
				break;
			case 3:
			case 52:
				kLeft = true;
				break;
			case 4:
			case 54:
				kRight = true;
				break;
			case 5:
			case 53:
				kFire = true;
				isOk = true;
				break;
			case 35:

				if (heroType > HERO_3) {
					heroType = HERO_1;
				}

				break;
			// Slot 0 also starts runDrag for 100 frames at speed 10; slot 1 stops it.
			case 49:
				dragTime = 100;
				dragValue = 10;
				useSkillID(0);
				break;
			case 51:
				dragTime = 0;
				dragValue = 0;
				useSkillID(1);
				break;
			case 55:
				useSkillID(2);
				break;

			case 57:
				useSkillID(3);
				break;
			}
			// Direction inversion: only the first set flag, checked up, down, left, right, is
			// swapped; for example, pressing up ends with kDown set.
			if (this.isHaveException(5)) {
				if (kUp) {
					kUp = false;
					kDown = true;
				} else if (kDown) {
					kDown = false;
					kUp = true;
				} else if (kLeft) {
					kLeft = false;
					kRight = true;

				} else if (kRight) {
					kLeft = true;
					kRight = false;
				}

			}
		}

	}

	public void keyReleased(int keyCode) {
		switch (MainKey.transKey(keyCode)) {
		case 1:
		case 50:
			kUp = false;
			// Under exception 5 the opposite flag is cleared too, matching the swap done on press.
			if (this.isHaveException(5)) {
				kDown = false;
			}
			break;
		case 2:
		case 56:
			kDown = false;
			if (this.isHaveException(5)) {
				kUp = false;
			}
			break;
		case 3:
		case 52:
			kLeft = false;
			if (this.isHaveException(5)) {
				kRight = false;
			}
			break;
		case 4:
		case 54:
			kRight = false;
			if (this.isHaveException(5)) {
				kLeft = false;
			}
			break;
		case 5:
		case 53:
			kFire = false;
			break;
		}
		if (stateOfAi == 1) {
			this.setStop();
		}
	}

	/**
	 * 杀死怪物，给怪物造成一定的伤害
	 * 
	 * @param value
	 *            伤害的属性值
	 * @param killSprite
	 *            要被杀死的怪物
	 * @param type
	 *            伤害的类型，0：普通 1：技能
	 */
	public void killSprite(int value, Sprite killSprite, int type) {
		// Rolls the hit type, hands the damage to the target, then applies leech. Rewards are paid
		// only if the target falls under 1 hp and is not already dead, so one kill is not paid
		// twice.
		int hurtType = this.getAttackType();
		game_2.setCurNpc(killSprite);
		this.setSingleAttackOfActB(true);
		killSprite.bAttackOfWeapon(hurtType, value, type);
		setValueForAttack(value);
		if (killSprite.hp < 1) {
			if (!killSprite.isDie()) {
				killSpriteToDie(killSprite);
			}
		}
	}

	public void killSpriteForSkill(Sprite killSprite, Skill skill) {
		// Uses the target's defend field, scaled by the skill percent, for example 100 at 150
		// gives 150; the element bonus is added afterwards.
		int value = this.getHurtValue(this.getAttack(), killSprite.defend);
		value = value * skill.getSkillAttack() / 100;
		value += getKangValue(killSprite);
		if (Hero.selfGood.valueAttribute[Attribute.value_wushi] > 0) {

		}
		if (!killSprite.isHaveException(8)) {
			killSprite(value, killSprite, 1);
			if (skill.useSelfEffect) {
				skill.setEffectOfAttack(killSprite);
			} else {
				this.setEffectOfAttack(killSprite);
			}
		}
	}

	/**
	 * 具体实现
	 */
	@Override
	public void killSpriteForWeapon() {
		// Scans every act each attack frame: visible, attackable, on screen, not the hero and
		// touching its body. Sprites (typeA 0) take weapon hits; skills (typeA 1) get the hero set
		// as their attacker.
		Vector acts = ActList.getAllActs();
		for (int i = 0; i < acts.size(); i++) {
			Act act = (Act) acts.elementAt(i);
			if (act.isVisible()) {
				if (act.isBCanAttack()) {
					if (act.isAtScreen()) {
						if (act != this) {
							if (this.intersectsBody(act)) {
								switch (act.typeA) {
								case 0:
									Sprite tempSprite = (Sprite) act;
									boolean isAttack = false;
									// Sprites with isViewAttack are hit only while the hero's map
									// location lies inside their view rectangle.
									if (tempSprite.isViewAttack) {
										if (tempSprite.viewRectAngle
												.contains(this
														.getLocationOnMap())) {
											isAttack = true;
										}
									} else {
										isAttack = true;
									}
									if (isAttack) {
										// During a control start, once the frame index reaches
										// contrlSpriteDIndex the hero takes control of the sprite
										// instead of hitting it; the break leaves only the switch.
										if (this.contrlStart) {
											if (this.getCIndex() > this.contrlSpriteDIndex - 1) {
												this.setContrlSprite(tempSprite);
												break;
											}
										}
										killSpriteForWeapon(tempSprite);
									}
									break;
								case 1:
									Skill skillTemp = (Skill) act;
									skillTemp.setAttack(this);
									break;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 攻击一般怪
	 */
	public void killSpriteForWeapon(Sprite killSprite) {
		if (killSprite != this) {
			// Elites are always hit; other sprites need isCanPrecision.
			if (isCanPrecision(killSprite)|| killSprite.isNpcOfElite()) {
				int value = getHurtValue(getAttack(), killSprite.getBaseDefend());
				// Values above 20 lose 10 and gain a random 0-10, so 50 lands between 40 and 50.
				if (value > 10*2) {
					value = value - 10 + getRandom(0, 10);
				}
				value += getKangValue(killSprite);
				int exception = Hero.selfGood.valueAttribute[Attribute.value_addDu];
				if (exception > 0) {
					if (!killSprite.isKangDu()) {
						// Poison (code 4) is applied unless the target resists it; the stun roll
						// reuses the poison value as its third entry.
						killSprite.addException(new int[] { 4, 90,
								exception });
					}
				}
				int iceRate = Hero.selfGood.valueAttribute[Attribute.addYunRate];
				if (iceRate > 0) {
					if (getRandom(0, 100) < iceRate) {
						killSprite.addException(new int[] { 6, 50,
								exception });
					}
				}

				// value_wushi replaces the damage with full attack, ignoring defense, variance and
				// element bonus.
				if (Hero.selfGood.valueAttribute[Attribute.value_wushi] > 0) {
					value = this.getAttack();
				}
				if (!killSprite.isHaveException(8)) {
					killSprite(value, killSprite, 0);
					setEffectOfAttack(killSprite);
				}
			}
		}

	}

	public void killSpriteToDie(Sprite killSprite) {
		// Money is paid only for monsters above level - 5 or above level 70; experience is always
		// paid, and goods for all but barriers.
		if (killSprite.level > level - 5 || killSprite.level > 70) {
			addMoneyOfKillSprite(killSprite);
		}

		addExpesOfKillSprite(killSprite);
		if (!killSprite.isNpcOfBarrier()) {
			addGoodsOfKillSprite(killSprite);
		}
		killSprite.runDieState();
		if (isStartRecord) {
			isRecord2++;
			if (isRecord2 == isRecord) {
				script.loadFile(RecordTxt);
				this.isStartRecord = false;
			}
		}
	}

	/**
	 * 增加主角的等级
	 * 
	 * @param levelTable
	 *            升级的个数
	 */
	public void levelUp(int levelTable) {
		// Sets exp just past the threshold, and levelUp zeroes it, so each pass grants exactly one
		// level.
		for (int i = 0; i < levelTable; i++) {
			this.exp = this.getNextExperienceValue() + 2;
			this.levelUp();
		}

	}

	public void loadEndOfMap() {
		this.setStop();
		this.setC(0);
		for (int i = 0; i < callBaby.length; i++) {
			if (callBaby[i] == 1) {
				SkillID = 300 + i;

				this.setStateOfScript(30);
				// Runs the summon script to completion inside this call, before the next slot.
				while (!scriptAct.isFinsh()) {
					scriptAct.run();
				}
			}
		}
	}

	public void loadNewMap() {
		this.removeAllException();
		// Cooldowns and counters reset on a new map; skillTime is kept.
		for (int i = 0; i < skillDelay.length; i++) {
			skillDelay[i] = 0;
			skilladd[i] = 0;
		}
	}

	public void pointerReleased() {
		// Clears all input; useSkillID calls it so a cast stops walking and firing.
		kRight = false;
		kLeft = false;
		kDown = false;
		kUp = false;
		kFire = false;
	}

	public void read_Hero(DataInputStream dis) {
		try {

			// Must mirror save_Hero field for field, with the same types.
			level = dis.readShort();
			exp = dis.readInt();
			hp = dis.readInt();
			mp = dis.readInt();
			maxMp = dis.readInt();
			attack = dis.readInt();
			defend = dis.readInt();
			money = dis.readInt();
			mePoint.x = dis.readShort();
			mePoint.y = dis.readShort();

			extandAttack = dis.readShort();
			extandDefend = dis.readShort();
			extandMaxHp = dis.readShort();
			extandMaxMp = dis.readShort();
			Goods.buyLevelUp = dis.readShort();

			extendMaxStep = dis.readShort();

			this.setDirction(dis.readByte());
			for (int i = 0; i < callBaby.length; i++) {
				callBaby[i] = dis.readByte();
			}
			for (int x = 0; x < manNum; x++) {
				for (int i = 0; i < skillLevel[0].length; i++) {
					skillLevel[x][i] = dis.readByte();
				}
			}
			for (int i = 0; i < skillKey.length; i++) {
				skillKey[i] = dis.readByte();
				if (skillKey[i] > -1) {
					// Only the full cooldown is restored; skillDelay stays as it is, so no
					// cooldown is loaded.
					skillTime[i] = Skill.getCoolingTimeOfSkill(skillKey[i]);
				}
			}
			Agame.skillNum = dis.readInt();

			isUp = dis.readBoolean();
		} catch (IOException e) {
			// On a read error the fields read so far are kept and initBaseValue still runs.
			System.out.println("读入主角的属性有问题");
		}
		// Recomputes maxMp, attack and defend from level and refills hp and mp, replacing the
		// values just read.
		this.initBaseValue();
	}

	public void revive() {
		Agame.state = 2;
		mp = getMaxMp();
		removeAllException();
		this.setVisible(true);
		// Exception 8 is the state in which both bAttackOf* methods skip damage.
		this.addException(new int[] { 8, 50, 0 }, false);
	}

	public void run() {
		// Timers advance only on repaint frames: buffs every 15 loadTimes, exPtime and hit-stun
		// every frame.
		if (repaint) {
			if (loadTimes % 15 == 0) {
				DefendTime--;
				AttackTimeOfBuffer--;
				if (DefendTime < 0) {
					DefendTime = 0;
				}
				if (AttackTimeOfBuffer < 0) {
					AttackTimeOfBuffer = 0;
				}
			}
			if (exPtime > 0) {
				exPtime--;
			} else {
				isExp = 0;
			}
			if (stopTimeofBattack > 0) {
				stopTimeofBattack--;
			}
		}
		if (kFire) {
			heroAttack(0);
		}
		if (isCanAttackOfCurActD()) {
			killSpriteForWeapon();
		}
		// When the current action finishes outside AI state 1, attack state resets so the next
		// fire press starts a new attack.
		if (stateOfAi != 1) {
			if (isCFinish()) {
				isOk = false;
				this.setStop();
				herokeyNum = 0;
			}
		}
		runRush();
		runJump();
		if (dragTime > 0) {
			runDrag();
			dragTime--;
		}

	}

	/**
	 * 把附近可被拖动的精灵拉向主角
	 */
	void runDrag() {
		Vector acts = ActList.getAllActs();
		int size = acts.size();
		Point mePT = getLocation();
		for (int i = 0; i < size; i++) {
			Act act = (Act) acts.elementAt(i);
			if (act.typeA == 0 && act != this 
					&& act.isCanBdrag()) {
				Sprite sprite = (Sprite) act;
				Point location = sprite.getLocation();
				int xDis = mePT.absX(location);
				int yDis = mePT.absY(location);
				int xv = 0;
				int yv = 0;
				int xSpeed = 0;
				int ySpeed = 0;
				// Pulls sprites near on either axis, not both; an axis does not move when closer
				// than dragValue, which stops overshoot. Example: speed 10 moves 10 at distance 25
				// and 0 at distance 6.
				if (xDis < drawLenth || yDis < drawLenth) {
					sprite.setStop();
					xSpeed = dragValue;
					ySpeed = dragValue;
					if (xDis < xSpeed) {
						xSpeed = 0;
					}
					if (yDis < ySpeed) {
						ySpeed = 0;
					}
					if (mePT.x > location.x) {
						xv = xSpeed;
					} else if (mePT.x < location.x) {
						xv = -xSpeed;
					}
					if (mePT.y > location.y) {
						yv = ySpeed;
					} else if (mePT.y < location.y) {
						yv = -ySpeed;
					}
					location.translate(xv, yv);
				}

			}
		}
	}

	public void save_Hero(DataOutputStream dos) {
		try {
			// writeShort keeps only the low 16 bits, so level, position and compose bonuses must
			// fit a short.
			dos.writeShort(level);
			dos.writeInt(exp);
			dos.writeInt(hp);
			dos.writeInt(mp);
			dos.writeInt(maxMp);
			dos.writeInt(attack);
			dos.writeInt(defend);
			dos.writeInt(money);
			dos.writeShort(mePoint.x);
			dos.writeShort(mePoint.y);

			dos.writeShort(extandAttack);
			dos.writeShort(extandDefend);
			dos.writeShort(extandMaxHp);
			dos.writeShort(extandMaxMp);
			dos.writeShort(Goods.buyLevelUp);
			dos.writeShort(extendMaxStep);
			dos.writeByte(getSpriteCurDir());
			for (int i = 0; i < callBaby.length; i++) {
				dos.writeByte(callBaby[i]);
			}
			for (int x = 0; x < manNum; x++) {
				for (int i = 0; i < skillLevel[0].length; i++) {
					dos.writeByte(skillLevel[x][i]);
				}
			}
			for (int i = 0; i < skillKey.length; i++) {
				dos.writeByte(skillKey[i]);
			}
			dos.writeInt(Agame.skillNum);
			dos.writeBoolean(isUp);
		} catch (IOException e) {
			System.out.println("保存主角的属性有问题");
		}
	}

	public void setSkillLevelUp(int index) {
		// Raises the current type's skill with no cap; a byte wraps past 127.
		skillLevel[heroType - 1][index]++;
	}

	public void setSkillNull() {
		for (int i = 0; i < skillKey.length; i++) {
			skillKey[i] = -1;
		}
	}

	public void startRecord(Method textObj) {
		this.isStartRecord = true;
		isRecord = textObj.getInt(0);
		RecordTxt = textObj.getStr(1);
	}

	public void useCompose(int typeID, int val) {
		// Type ids 1-10 each raise one permanent value; any other id does nothing.
		switch (typeID) {
		case 1:
			extandMaxHp += val;
			break;
		case 2:
			extandMaxMp += val;
			break;
		case 3:
			extandAttack += val;
			break;
		case 4:
			extandDefend += val;
			break;
		case 5:
			Agame.goodData.buyCellsOfPack++;
			break;
		case 6:
			Agame.goodData.buyCellsOfBox++;
			break;
		case 7:
			Goods.buyLevelUp++;
			break;
		case 8:
			Agame.skillNum++;
			break;
		case 9:
			extendMaxStep++;
			break;
		case 10:
			this.levelUp(1);
			break;
		}
	}

	/**
	 * 使用药品，类型 0：生命 1：法力
	 */
	public void useDrug(int type, int value) {
		// Clamped to the maximum but not floored, so a negative value can push hp or mp below
		// zero.
		switch (type) {
		case 0:
			hp += value;
			if (hp > getMaxLife()) {
				hp = getMaxLife();
			}
			break;
		case 1:
			mp += value;
			if (mp > getMaxMp()) {
				mp = getMaxMp();
			}
			break;
		}
	}

	public void useSkillID(int skillNUM) {
		if (skillKey[skillNUM] > -1) {
			this.curSkillID = skillNUM;
			// The cost is capped at max mp, so a full pool can always pay; for example, a cost of
			// 120 with max 100 takes 100.
			int mex = Skill.getSkillConsume(skillKey[skillNUM]);
			if (mex > this.getMaxMp()) {
				mex = this.getMaxMp();
			}
			if (skillDelay[skillNUM] == 0) {
				// Input is cleared before the mp check, so even a failed cast stops movement.
				pointerReleased();
				if (mp >= mex) {
					// A positive value_SkillNoTime skips setting the cooldown.
					if (Hero.selfGood.valueAttribute[Attribute.value_SkillNoTime] < 1) {
						skillTime[curSkillID] = skillDelay[curSkillID] = Skill
								.getCoolingTimeOfSkill(skillKey[skillNUM]);
					}
					SkillID = skillKey[curSkillID];
					this.setStateOfScript(30);
					mp -= mex;
				} else {
					Agame.alert("法力不足", 0xFF0000);
				}

			} else {
				Agame.alert("冷却中", 0xFF0000);
			}
		}
	}
}
