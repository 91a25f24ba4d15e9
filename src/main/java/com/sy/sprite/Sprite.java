/*
 * Runs one map character (an NPC, enemy or summoned helper) each frame, with paint as the driver.
 * paint calls run, which places the attack rectangles, measures distance to the hero or to a
 * target, and steps the script. runScript then chooses between path following in view and random
 * wandering. Script commands reach explainCommandOfScript, which sets the fields that paint, walk,
 * runPath and the hit code read later. When contact succeeds, killSpriteForWeapon damages the hero
 * and setEffectOfAttack hands over this sprite's effect; the target applies it through setTempEff
 * after its waitTime runs out. Static fields hold the shared sprite table, the shadow image, the
 * controlling sprite and the nearby talking NPC. initSpriteXls must run before the static getters
 * or any shadow drawing.
 */
package com.sy.sprite;

import com.sy.good.Attribute;
import com.sy.main.Logic;
import com.sy.menu.Mission;
import com.sy.skill.Par;
import com.sy.skill.Skill;
import com.sy.version1.Act;
import com.sy.version1.IScriptAct;
import com.sy.version1.Method;
import com.sy.version1.Point;
import com.sy.version1.Rectangle;
import com.sy.version1.Road;
import com.sy.version1.Script;
import com.sy.version1.XlsData;
import com.sy.version1.Z1;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite extends AbstractSprite implements INpcState {
    /**
     * When hero.isBContronl is set, paint places every controlled sprite at this sprite's point
     * plus contrlX and contrlY. Script command 36 sets it.
     */
    public static Sprite contrlSprite;
    public static int contrlX;
    public static int contrlY;
    private static final int dieTime = 150;
    private static Image footImg;
    /**
     * The last non-hero sprite found within 30 units of the hero on both axes by
     * drawNameAndMission. It is cleared when that sprite moves out of range and on every
     * removeAllException.
     */
    public static Sprite sayNpc;
    private static XlsData xlsSprite;
    public static boolean isFixed = false;
    /**
     * Latches script state 9 so it fires once per approach. It resets only when sayNpc leaves
     * range.
     */
    public static boolean isLoadSayTxt = false;
    public byte DodgeRate;
    /**
     * Circle diameters for the red arc that paint draws. Each one stays for drawMidTime frames, in
     * a loop.
     */
    int[] arces;
    int attackHeight;
    private Sprite attackMeSprite;
    int attackWidth;
    public int contrlSpriteDIndex;
    private int contrlSpriteX;
    private int contrlSpriteY;
    private int contrlSpriteZ;
    private int headWidth;
    boolean isCallType;
    public boolean isNoCanFly;
    public int maxMp;
    /**
     * Draws this NPC's mission marker and answers isHaveMiss.
     */
    private Mission miss_Npc = new Mission();
    public String miss_TXT;
    private Sprite nextSPrite;
    public int objSpriteX;
    public int objSpriteY;
    /**
     * Frame countdown shared by walk, where it is the pause between walks, and runPath, where it
     * is the dwell at a path point.
     */
    private int sTime;
    private byte shanXNum;
    private byte shanYNum;
    private int stopTime;
    /**
     * Steps left in the current walk phase of walk.
     */
    private int wTime;
    private int walkTime;
    /**
     * When set, paint pins this sprite to contrlSprite each frame, and run skips its script.
     */
    public boolean isBContronl;
    /**
     * 0 for a normal sprite that measures against the hero. 1 for a summoned sprite that chases
     * getNextSprite and goes to script state 300 when nothing is in view.
     */
    public int callSpriteType;
    boolean isOpenDieState;
    public boolean isShowShadow;
    /**
     * 0 while stopped and 1 while walking; setStop and setWalk pass it to setAction unless
     * isFixact is set.
     */
    public byte stateOfAi;
    boolean isGetDir;
    /**
     * Frames counted since hp dropped to 0 or below. At exactly 150, an enemy gets its saved step
     * size back.
     */
    private int showTime;
    public boolean isCanRepulse;
    private String inForOfHeadSay;
    /**
     * Frames left to show inForOfHeadSay above the head. paint counts it down only while the
     * sprite is visible.
     */
    private int headTime;
    public boolean contrlStart;
    private String effectString;
    private boolean isWalkCollect;
    /**
     * A positive value makes isBiliAttack true. Script command 5 sets it, default 1.
     */
    int isJiGuanNum;
    /**
     * Chooses the contact test in killSpriteForWeapon: 0 is body overlap and 1 is foot overlap.
     * Any other value never hits.
     */
    private byte attackyType;
    int dragValue;
    byte dragTime;
    byte dragState;
    int drawLenth;
    int drawarcTime;
    int drawMidTime;
    /**
     * Countdown started at 14 by runDieState. paint counts it down and calls clearMe when it
     * reaches 1.
     */
    private int dieWTime;
    boolean isCanBreak;
    /**
     * When positive, each accepted hit in bAttackOfWeapon deals maxHp / needTimeToDie, so the
     * sprite dies after that many hits.
     */
    public int needTimeToDie;
    /**
     * When false, runScript clears pathV each time the hero is out of view.
     */
    boolean isNoClearPath;
    int acrIndex;
    /**
     * Frames until setTempEff applies the stored hit effect. 1 means the next paint, and 0 means
     * nothing is pending.
     */
    int waitTime;

    /**
     * Leaves stats unset, because it calls neither initBaseData nor a script loader.
     */
    public Sprite() {
        this.isBContronl = false;
        this.callSpriteType = 0;
        this.isOpenDieState = false;
        this.isShowShadow = true;
        this.stateOfAi = 0;
        this.isGetDir = false;
        this.showTime = 0;
        this.isCanRepulse = false;
        this.inForOfHeadSay = "";
        this.headTime = 0;
        this.contrlStart = false;
        this.effectString = null;
        this.isWalkCollect = true;
        this.isJiGuanNum = 0;
        this.attackyType = 0;
        this.dragValue = 0;
        this.dragTime = 0;
        this.dragState = 1;
        this.drawLenth = 0;
        this.drawarcTime = 0;
        this.drawMidTime = 0;
        this.dieWTime = 0;
        this.isCanBreak = false;
        this.needTimeToDie = 0;
        this.isNoClearPath = true;
        this.acrIndex = 0;
        this.waitTime = 0;
    }

    /**
     * Passes 1 to the superclass whatever the level, then stores level before initBaseData derives
     * hp, defend and attack from it.
     */
    public Sprite(String scriptTxt, int level) {
        super(scriptTxt, 1);
        this.isBContronl = false;
        this.callSpriteType = 0;
        this.isOpenDieState = false;
        this.isShowShadow = true;
        this.stateOfAi = 0;
        this.isGetDir = false;
        this.showTime = 0;
        this.isCanRepulse = false;
        this.inForOfHeadSay = "";
        this.headTime = 0;
        this.contrlStart = false;
        this.effectString = null;
        this.isWalkCollect = true;
        this.isJiGuanNum = 0;
        this.attackyType = 0;
        this.dragValue = 0;
        this.dragTime = 0;
        this.dragState = 1;
        this.drawLenth = 0;
        this.drawarcTime = 0;
        this.drawMidTime = 0;
        this.dieWTime = 0;
        this.isCanBreak = false;
        this.needTimeToDie = 0;
        this.isNoClearPath = true;
        this.acrIndex = 0;
        this.waitTime = 0;
        this.level = level;
        initBaseData();
    }

    /**
     * initScriptofMap calls initBaseData again and sets maxHp from the new hp. The summoned values
     * must therefore be set after it, or they would be overwritten.
     */
    public Sprite(String scriptTxt, Sprite master) {
        this.isBContronl = false;
        this.callSpriteType = 0;
        this.isOpenDieState = false;
        this.isShowShadow = true;
        this.stateOfAi = 0;
        this.isGetDir = false;
        this.showTime = 0;
        this.isCanRepulse = false;
        this.inForOfHeadSay = "";
        this.headTime = 0;
        this.contrlStart = false;
        this.effectString = null;
        this.isWalkCollect = true;
        this.isJiGuanNum = 0;
        this.attackyType = 0;
        this.dragValue = 0;
        this.dragTime = 0;
        this.dragState = 1;
        this.drawLenth = 0;
        this.drawarcTime = 0;
        this.drawMidTime = 0;
        this.dieWTime = 0;
        this.isCanBreak = false;
        this.needTimeToDie = 0;
        this.isNoClearPath = true;
        this.acrIndex = 0;
        this.waitTime = 0;
        initBaseData();
        initScriptofMap(scriptTxt);
        // A hero-owned sprite is summoned (callSpriteType 1) with 30 hp, set after initScriptofMap
        // derives hp from the level. run then targets getNextSprite instead of the hero.
        if (master == hero) {
            this.callSpriteType = 1;
            this.maxHp = this.hp = 30;
        }
    }

    /**
     * Asks road how far this sprite may move in dir with its base step size. A result below 1
     * means blocked: the sprite stops and the method returns false. Otherwise the sprite moves by
     * the allowed amount and the method returns true.
     */
    private boolean aiMove(byte dir) {
        boolean isImpassable = true;
        int stepV = getBaseStepSize();
        int isCan = this.road.getValueOfWalkWithMapAndSprite(dir, stepV);
        if (isCan < 1) {
            setStop();
            isImpassable = false;
        } else {
            moveOfSprite(dir, isCan);
        }
        return isImpassable;
    }

    /**
     * sayNpc is only assigned after its null check. So the first frame in range with no sayNpc
     * just claims the slot, and state 9 can fire on a later frame once the script has loaded a new
     * file and repaint is set.
     */
    private void drawNameAndMission(Graphics g, int drawX, int drawY) {
        if (this.miss_Npc != null) {
            this.miss_Npc.drawNpcOfMission(g, drawX, drawY - getBodyH(), this);
        }
        Rectangle heroDistance = getDistance(hero);
        if (!isVisible() || heroDistance.width >= 30 || heroDistance.height >= 30) {
            if (sayNpc == this) {
                sayNpc = null;
                isLoadSayTxt = false;
            }
        } else {
            if (!isLoadSayTxt && this.script.isLoadNewFile() && this.repaint && sayNpc != null) {
                setStateOfScript(9);
                if (hero != null) {
                    hero.pointerReleased();
                }
                isLoadSayTxt = true;
            }
            if (this != hero) {
                sayNpc = this;
            }
        }
    }

    /**
     * Adds 3 on levels whose last digit is 5 to 9 and 2 otherwise, on top of the previous level's
     * attack and the extra amount. Example: getattack(5) = getattack(4) + 3 + 2 = 44 + 5 = 49.
     */
    private int getAttack2(int level, int attack) {
        if (level % 10 > 4) {
            return getattack(level - 1) + 3 + attack;
        }
        return getattack(level - 1) + 2 + attack;
    }

    /**
     * These static readers index the shared sprite table by row idXls and a fixed column: 8 and 7
     * are flags compared with 1, and 6 and 1 are name strings. They need initSpriteXls to have run
     * first.
     */
    public static boolean getCanBattack(int idXls) {
        return xlsSprite.getByte(idXls, 8) == 1;
    }

    public static boolean getCanCollide(int idXls) {
        return xlsSprite.getByte(idXls, 7) == 1;
    }

    public static String getNameForSprite(int idXls) {
        return xlsSprite.getStr(idXls, 6);
    }

    public static String getSpriteName(int idXls) {
        return xlsSprite.getStr(idXls, 1);
    }

    public static byte getSpriteType(int idXls) {
        return xlsSprite.getByte(idXls, 2);
    }

    /**
     * Recursive, with depth about equal to level. Any level below 2, including zero and negatives,
     * gives the base 32. Levels under 70 add 4 or 5 per level through getAttack2, and from 70 up
     * each level adds 8. Examples: level 2 gives 36, and level 4 gives 44.
     */
    private int getattack(int level) {
        int valuesTime = level / 10;
        if (level < 2) {
            return 32;
        }
        if (valuesTime < 7) {
            return getAttack2(level, 2);
        }
        return getattack(level - 1) + 8;
    }

    /**
     * Must run once before any Sprite is painted with a shadow or any static table getter is
     * called, since both fields start null.
     */
    public static void initSpriteXls(Z1 u) {
        xlsSprite = new XlsData("/Npc.xls", u);
        footImg = getImage("/res/foot.png");
    }

    /**
     * States 5, 6 and 7 are set here on hit, on summoned death and on scripted death. They freeze
     * the AI until the current script act finishes. In view or in attack range, the sprite follows
     * its path. Out of view, a summoned sprite switches to state 300, and any other sprite
     * restores its step size and wanders.
     */
    private void runScript() {
        if ((this.scriptState == 5 || this.scriptState == 6 || this.scriptState == 7) && !this.scriptAct.isFinsh()) {
            return;
        }
        if (this.viewRectAngle.contains(hero.getLocationOnMap()) || isAtAttackRect()) {
            runViewScript();
        } else if (this.callSpriteType == 1) {
            setStateOfScript(300);
        } else {
            if (!this.isNoClearPath) {
                this.pathV.removeAllElements();
            }
            setStepSize(this.oldStepSize);
            if (isVisible()) {
                walk();
            }
        }
    }

    /**
     * Counts the path timer down and the attack timer up each frame, then advances along the path
     * with type 0, which moves to the next point on arrival.
     */
    private void runViewScript() {
        this.addPathTime--;
        this.attackTimeOfSprite++;
        setStateOfScript(3);
        if (isVisible()) {
            runPath(0);
        }
    }

    /**
     * Non-hero sprites turn to the hero. The hero itself turns only when it is a summoned type
     * with a current nextSPrite.
     */
    private void setFaceHero() {
        if (this != hero) {
            setFightDir(hero);
        } else if (this.callSpriteType == 1 && this.nextSPrite != null) {
            setFightDir(this.nextSPrite);
        }
    }

    /**
     * Reads, in order: the name, the step size (also saved as the one walk restores), the stop and
     * walk frame counts, the wander area, the view area, and then optional skill and flag
     * arguments. The wander area is centred on the start point. Example: size 100 x 60 around
     * (200, 150) gives a rectangle at (150, 120).
     */
    private void setNameOfScript(Method mathod) {
        this.name = mathod.getStr(0);
        this.stepSize = mathod.getByte(1);
        this.oldStepSize = this.stepSize;
        int[] ints = mathod.getIntes(2, 2);
        this.stopTime = ints[0];
        this.walkTime = ints[1];
        this.sTime = this.stopTime;
        int[] ints2 = mathod.getIntes(3, 2);
        this.WalkRangle.setLocation(this.meXOld - (ints2[0] / 2), this.meYOld - (ints2[1] / 2));
        this.WalkRangle.setSize(ints2[0], ints2[1]);
        int[] ints3 = mathod.getIntes(4, 5);
        // Once command 51 has set isViewAttack, the view area it chose is kept. Otherwise the live
        // view rectangle is parked at -1000, -1000 and only the stored copy gets the new area.
        if (!this.isViewAttack) {
            this.viewRectAngleold.setLocation(ints3[0], ints3[1]);
            this.viewRectAngle.setLocation(-1000, -1000);
            this.viewRectAngleold.setSize(ints3[2], ints3[3]);
        }
        this.isAutoView = ints3[4] == 1;
        if (mathod.getStr(5, null) != null) {
            Skill skill = new Skill(this, mathod.getStr(5));
            Logic.addAct(skill);
        }
        this.isOpenDieState = mathod.getBoolean(6);
        this.isAtAttackViewAttack = mathod.getBoolean(7);
        this.isNoBreak = mathod.getBoolean(8);
    }

    /**
     * Runs when waitTime reaches 1. Argument 2 gives rush values plus a mode: 2 pushes away from
     * the attacker, 1 opposite this sprite's facing, anything else along the attacker's facing.
     * isCanRepulse blocks the push. Argument 1 gives a jump, skipped when isNoCanFly is set or its
     * first value is 0. attackMeSprite must be non-null, because its property is always added as
     * an exception.
     */
    private void setTempEff() {
        Method ed = this.bEffectMethodOfSprite;
        if (ed != null) {
            int[] ints = ed.getIntes(2, 3);
            if (!(ints == null || this.isCanRepulse)) {
                byte dir;
                if (ints[2] == 2) {
                    dir = getOppositeWay(this.attackMeSprite);
                    setRush(ints[0], dir, ints[1], 1);
                } else if (ints[2] == 1) {
                    dir = getOppositeWay();
                    setRush(ints[0], dir, ints[1], 1);
                } else {
                    setRush(ints[0], this.attackMeSprite.getSpriteCurDir(), ints[1], 1);
                }
            }
            ints = ed.getIntes(1, 2);
            if (!(this.isNoCanFly || ints == null || ints[0] == 0)) {
                setJump(ints[0], ints[1], 0);
            }
        }
        setEffOfShackMap(ed);
        addException(this.attackMeSprite.getProperty());
    }

    /**
     * Turns only after dirTime passes 10, to avoid turning every frame. in[3] chooses travel
     * direction (0), facing the hero (1), or a random pick of the two (2). runPath sets dirTime to
     * 1000 on arrival, so the next leg turns at once.
     */
    private boolean toObjPath(int[] in, byte dret) {
        if (this.dirTime > 10) {
            switch (in[3]) {
                case 0:
                    setDirction(dret);
                    break;
                case 1:
                    setFaceHero();
                    break;
                case 2:
                    if (getRandom(0, 100) <= 50) {
                        setFaceHero();
                        break;
                    } else {
                        setDirction(dret);
                        break;
                    }
                default:
                    break;
            }
            this.dirTime = 0;
        }
        return aiMove(dret);
    }

    /**
     * Alternates a pause phase, counted by sTime from stopTime, with a walk phase of wTime steps.
     * When the pause ends, the direction is random inside WalkRangle and otherwise comes from
     * getDir. Hitting a wall re-rolls the remaining steps. When fewer than 2 steps remain, the
     * sprite stops, sets script state 1 and starts a new pause.
     */
    private void walk() {
        if (isCanMove()) {
            setStepSize(this.oldStepSize);
            if (this.sTime <= 0 || this.wTime >= 1) {
                if (this.wTime > -1) {
                    setAction((byte) 1);
                    this.wTime--;
                    if (!aiMove(this.curDir)) {
                        this.wTime = getRandom(1, this.walkTime);
                    }
                    if (this.wTime < 2) {
                        setStateOfScript(1);
                        setStop();
                        this.sTime = this.stopTime;
                        this.wTime = 0;
                        return;
                    }
                    return;
                }
                return;
            }
            this.sTime--;
            if (this.sTime < 2) {
                this.wTime = getRandom(6, this.walkTime);
                this.sTime = 0;
                if (this.WalkRangle.intersects(this.mePoint.x, this.mePoint.y)) {
                    this.curDir = (byte) getRandom(0, 4);
                } else {
                    this.curDir = getDir();
                }
                setAction((byte) 0);
                setDirction(this.curDir);
            }
        }
    }

    /**
     * Unlike aiMove, this still calls moveOfSprite when blocked, with distance 0.
     */
    void WalkWithMapAndSprites(byte dir, int stepValue) {
        int isCan = this.road.getValueOfWalkWithMapAndSprite(dir, stepValue);
        if (isCan < 1) {
            setStop();
            isCan = 0;
        }
        moveOfSprite(dir, isCan);
    }

    /**
     * The same Par object is passed to removeException, then reset by initData and appended to
     * effectV.
     */
    public void addException(Par par) {
        if (par != null) {
            removeException(par);
            par.initData();
            this.effectV.addElement(par);
        }
    }

    @Override
    public void addException(int[] in) {
        // Defaults staticValue to true.
        addException(in, true);
    }

    /**
     * For the hero, type 3 is refused while value_nobingDong is positive. Only triples with a
     * non-zero type are accepted, and none while isNoException is set.
     */
    public void addException(int[] in, boolean staticValue) {
        boolean isa = true;
        if (this == hero && in != null) {
            switch (in[0]) {
                case 3:
                    if (Hero.selfGood.valueAttribute[Attribute.value_nobingDong] > 0) {
                        isa = false;
                        break;
                    }
                    break;
            }
        }
        if (in != null && in.length == 3 && !this.isNoException && in[0] != 0 && isa) {
            addException(new Par(in, this, staticValue));
        }
    }

    public void addLevelUpSinger(int TIME) {
        addHurt(5, TIME);
    }

    /**
     * Ignored for typaAct 3 when isKangDu is true, and for sprites that cannot be attacked. The
     * hero also ignores typaAct 3 while value_noDu is positive.
     */
    @Override
    public void bAttackOfWeapon(int typeHurt, int value, int typaAct) {
        if ((typaAct != 3 || !isKangDu()) && isBCanAttack()) {
            if (this == hero && typaAct == 3) {
                if (Hero.selfGood.valueAttribute[Attribute.value_noDu] > 0) {
                    return;
                }
            }
            // A hit is ignored while exception type 8 is active or when value is below 1.
            if (!isHaveException((byte) 8) && value >= 1) {
                this.bKillNum++;
                // Example: maxHp 300 and needTimeToDie 3 give 100 damage per hit with hurt type 0,
                // whatever the incoming value.
                if (this.needTimeToDie > 0) {
                    value = this.maxHp / this.needTimeToDie;
                    typeHurt = 0;
                }
                // Hit-stun state 5 applies only to sprites that are breakable and not elite. A
                // type-500 sprite takes it only for typaAct 0. When getRandomOf100 is above 40,
                // the sprite also stops and its attack timer resets.
                if (!isNoBreak && !isNpcOfElite() && (!isNpcOfJiTan() || (isNpcOfJiTan() && typaAct == 0))) {
                    if (isNpcOfJiTan()) {
                        System.out.println("----------->>");
                    }
                    setStateOfScript(5);
                    if (getRandomOf100() > 40) {
                        this.attackTimeOfSprite = 0;
                        setStop();
                    }
                }
                // Bosses keep their path when hit; all other sprites lose it.
                if (!isNpcOfBoss()) {
                    this.pathV.removeAllElements();
                }
                addHurt(typeHurt, value);
            }
        }
    }

    /**
     * Either way the hero object handles the exchange: as the target when this sprite is the hero,
     * and as the attacker otherwise.
     */
    public void bAttackOfWeapon(Sprite attack) {
        if (this == hero) {
            hero.bAttackOfWeapon(attack);
        } else {
            hero.killSpriteForWeapon(attack);
        }
    }

    /**
     * Always sets script state 8 first. The hero reports true when act, which is cast to Sprite,
     * has isWalkCollect off. Other sprites report true only against the hero, with body collision
     * off and foot collision on.
     */
    @Override
    public boolean bCollision(Act act) {
        boolean isa = false;
        setStateOfScript(8);
        if (this == hero) {
            if (!((Sprite) act).isWalkCollect) {
                isa = true;
            }
            return isa;
        }
        if (act == hero && !isCollideOfBody && isCollideOfFoot) {
            isa = true;
        }
        return isa;
    }

    void drawAlert(Graphics g) {
    }

    // Executes one script command; infoId selects the command.
    @Override
    public final void explainCommandOfScript(IScriptAct scriptAct, int infoId) {
        Method mathod = scriptAct.getCurMethod();
        int[] ints;
        switch (infoId) {
            case 0:
                setAOfSprite(mathod);
                return;
            case 1:
                setDirction(mathod.getInt(0), mathod.getBoolean(1));
                return;
            case 2:
                this.isShowShadow = !mathod.getBoolean(0);
                return;
            case 3:
                // When argument 1 is true, the new step is also stored in oldStepSize, which walk
                // and runScript restore. Otherwise it lasts only until the next restore.
                this.stepSize = mathod.getByte(0);
                if (mathod.getBoolean(1)) {
                    this.oldStepSize = this.stepSize;
                    return;
                }
                return;
            case 4:
                setAttack(!mathod.getBoolean(0));
                return;
            case 5:
                this.isJiGuanNum = mathod.getIntDefaultValue(0, 1);
                return;
            case 6:
                setLocation(mathod.getInt(0), mathod.getInt(1));
                return;
            case 7:
                this.isHavaTwoFrame = true;
                return;
            case 8:
                // Draws the attack interval at random from a two-value range and restarts the
                // attack timer.
                this.attackTRate = getRandom(mathod.getIntes(0, 2));
                this.attackTimeOfSprite = 0;
                return;
            case 9:
                int ln = mathod.getSize();
                // Copies one resistance byte per argument. The argument count must not exceed
                // kangValue's length.
                for (int i = 0; i < ln; i++) {
                    this.kangValue[i] = (byte) mathod.getInt(i);
                }
                return;
            case 10:
                // Each axis rectangle gets its size from the last two values and its offset from
                // the first two. run adds the offsets to the current position every frame. Missing
                // later arguments default to the map hit rate, precision 100, dodge 0, no
                // fixed-hit death and screen length 80.
                ints = mathod.getIntes(0, 4);
                this.attackRectX.setSize(ints[2], ints[3]);
                this.excursionAttackXW = ints[0];
                this.excursionAttackXH = ints[1];
                ints = mathod.getIntes(1, 4);
                this.attackRectY.setSize(ints[2], ints[3]);
                this.excursionAttackYW = ints[0];
                this.excursionAttackYH = ints[1];
                this.hitRateOfSprie = mathod.getIntDefaultValue(2, map.getHitRate());
                this.BasePrecision = mathod.getIntDefaultValue(3, 100);
                this.dodgeRate = (byte) mathod.getIntDefaultValue(4, 0);
                this.effectString = mathod.getStr(5, null);
                this.needTimeToDie = mathod.getIntDefaultValue(6, 0);
                setScreenLenght(mathod.getIntDefaultValue(7, 80));
                return;
            case 11:
                // Resets the path timer, walk type and rest range, and drops any queued path.
                this.addPathTime = getRandom(mathod.getIntes(0, 2));
                this.walkType = mathod.getByte(1);
                this.toObjRestTime = mathod.getIntes(2, 2);
                this.pathV.removeAllElements();
                return;
            case 12:
                setRushOfScript(mathod);
                return;
            case 13:
                this.huanYing = mathod.getBoolean(0);
                this.numHuanying = mathod.getIntDefaultValue(1, 1);
                return;
            case 14:
                addPath(mathod);
                return;
            case 15:
                this.dragValue = mathod.getByte(0);
                this.dragTime = mathod.getByte(1);
                this.drawLenth = mathod.getInt(2);
                return;
            case 16:
                this.isShowKaoJinRect = mathod.getByte(0);
                this.isShowWalkRect = mathod.getBoolean(1);
                this.isDrawPath = mathod.getBoolean(2);
                setShowBodyRectangle(mathod.getBoolean(3));
                setShowAttackRectangle(mathod.getBoolean(4));
                setShowFootRectangle(mathod.getBoolean(5));
                return;
            case 17:
                ints = mathod.getIntes(0, 2);
                // Facing 0 or 1 shakes on Y when argument 1 is true and on X otherwise. Facing 2
                // or 3 does the reverse.
                switch (this.curDir) {
                    case 0:
                    case 1:
                        if (mathod.getBoolean(1)) {
                            setShakeY(ints);
                            return;
                        } else {
                            setShakeX(ints);
                            return;
                        }
                    case 2:
                    case 3:
                        if (mathod.getBoolean(1)) {
                            setShakeX(ints);
                            return;
                        } else {
                            setShakeY(ints);
                            return;
                        }
                    default:
                        return;
                }
            case 18:
                // Stores a four-value property, then adds it as an exception to the hero when
                // argument 0 is 1, and to this sprite otherwise.
                setProperty(mathod.getIntes(1, 4));
                boolean isHero = mathod.getBoolean(2);
                if (mathod.getInt(0) == 1) {
                    hero.addException(getProperty(), isHero);
                    return;
                } else {
                    addException(getProperty(), isHero);
                    return;
                }
            case 19:
                this.isNoClearPath = mathod.getBoolean(0);
                return;
            // Arguments 3 and 4 are inverted: true in argument 3 makes the sprite unattackable,
            // and true in argument 4 clears isNoException so exceptions are accepted.
            case 20:
                this.isCanRepulse = mathod.getBoolean(0);
                this.isNoCanFly = mathod.getBoolean(1);
                this.isCanDrag = mathod.getBoolean(2);
                setBCanAttack(!mathod.getBoolean(3));
                this.isNoException = !mathod.getBoolean(4);
                return;
            case 21:
                this.pathV.removeAllElements();
                setFaceHero();
                return;
            case 22:
                // Holds the script on this command until the current action has finished.
                if (!isCFinish()) {
                    scriptAct.setWaitting();
                    return;
                }
                return;
            case 24:
                // The diameters, the frames per diameter and the number of changes are set
                // together, because paint divides by drawMidTime and indexes arces while
                // drawarcTime is positive.
                this.arces = mathod.getIntes(0);
                this.drawMidTime = mathod.getInt(1);
                this.drawarcTime = mathod.getInt(2);
                return;
            case 25:
                // Turns the sprite around: 2 and 3 swap, 0 and 1 swap. Any other facing is left as
                // it is.
                byte[] dirs = new byte[]{2, 3, 0, 1};
                byte[] opposite = new byte[]{3, 2, 1, 0};
                for (int i = 0; i < dirs.length; i++) {
                    if (this.curDir == dirs[i]) {
                        setDirction(opposite[i], false);
                        return;
                    }
                }
                return;
            case 26:
                setJump(mathod);
                return;
            case 27:
                if (this.isArrach2) {
                    scriptAct.setWaitting();
                    return;
                } else {
                    scriptAct.setRun();
                    return;
                }
            case 28:
                this.inForOfHeadSay = mathod.getStr(0);
                // The width is cached so paint can centre the text. The text shows for 40 frames
                // unless argument 1 says otherwise.
                this.headWidth = font.stringWidth(this.inForOfHeadSay);
                this.headTime = mathod.getIntDefaultValue(1, 40);
                return;
            case 29:
                this.isCollideOfFoot = mathod.getBoolean(0);
                this.isWalkCollect = mathod.getBoolean(1);
                return;
            case 30:
                // A missing index gives -1, which turns contrlStart off. The three offsets are
                // used later by setContrlSprite.
                this.contrlSpriteDIndex = mathod.getIntDefaultValue(0, -1);
                ints = mathod.getIntes(1, 3);
                this.contrlSpriteX = ints[0];
                this.contrlSpriteY = ints[1];
                this.contrlSpriteZ = ints[2];
                if (this.contrlSpriteDIndex > -1) {
                    this.contrlStart = true;
                    return;
                } else {
                    this.contrlStart = false;
                    return;
                }
            case 32:
                setFaceHero();
                return;
            case 34:
                this.isFixact = mathod.getBoolean(0);
                return;
            case 35:
                setNameOfScript(mathod);
                return;
            case 36:
                // True makes this the sprite the hero follows at the given offsets. In the second
                // pair, 0 keeps the hero visible and 0 keeps its shadow. False releases the hero
                // and shows it with its shadow again.
                if (mathod.getBoolean(0)) {
                    contrlSprite = this;
                    hero.isBContronl = true;
                    ints = mathod.getIntes(1, 2);
                    contrlX = ints[0];
                    contrlY = ints[1];
                    ints = mathod.getIntes(2, 2);
                    hero.setVisible(ints[0] == 0);
                    hero.isShowShadow = ints[1] == 0;
                    return;
                }
                hero.isBContronl = false;
                hero.setVisible(true);
                hero.isShowShadow = true;
                return;
            case 37:
                clearMe();
                return;
            case 38:
                this.DodgeRate = (byte) mathod.getInt(0);
                return;
            case 39:
                this.typeB = mathod.getByte(0);
                return;
            case 40:
                setBCanAttack(!mathod.getBoolean(0));
                return;
            case 41:
                setFootHeight(mathod.getInt(0));
                return;
            case 42:
                this.isRelive = mathod.getBoolean(0);
                return;
            case 43:
                // Sets current hp, and also maxHp when argument 1 is true.
                this.hp = mathod.getInt(0);
                if (mathod.getBoolean(1)) {
                    this.maxHp = this.hp;
                    return;
                }
                return;
            case 44:
                this.typeB = mathod.getByte(0);
                return;
            case 45:
                this.isStrongSkill[0] = mathod.getBoolean(0);
                this.isStrongSkill[1] = mathod.getBoolean(1);
                this.isStrongSkill[2] = mathod.getBoolean(2);
                this.isStrongSkill[3] = mathod.getBoolean(3);
                return;
            case 46:
                this.isKang[0] = mathod.getBoolean(0);
                this.isKang[1] = mathod.getBoolean(1);
                this.isKang[2] = mathod.getBoolean(2);
                this.isKang[3] = mathod.getBoolean(3);
                return;
            case 47:
                this.isCollideOfBody = mathod.getBoolean(0);
                return;
            case 48:
                this.attackyType = mathod.getByte(0);
                return;
            case 49:
                setGlint(mathod.getIntDefaultValue(0, 0), mathod.getIntDefaultValue(1, 0));
                return;
            case 50:
                this.isCanBreak = mathod.getBoolean(0);
                return;
            case 51:
                // Marks the view area as chosen here, so setNameOfScript no longer overwrites it.
                // A first value of -1 keeps the existing area.
                this.isViewAttack = true;
                ints = mathod.getIntsDefaultNumValue(0, 4, -1);
                if (ints[0] != -1) {
                    this.viewRectAngleold.setLocation(ints[0], ints[1]);
                    this.viewRectAngle.setLocation(-1000, -1000);
                    this.viewRectAngleold.setSize(ints[2], ints[3]);
                }
                this.needTimeToDie = mathod.getIntDefaultValue(1, 0);
                return;
            default:
                return;
        }
    }

    /**
     * Outside the hero, an active exception of type 10 adds its value to attack. getBaseDefend
     * does the same with type 9.
     */
    public int getBaseAttack() {
        int a = this.attack;
        if (this != hero) {
            Par p = getException(10);
            if (p != null) {
                a += p.getValue();
            }
        }
        return a;
    }

    public int getBaseDefend() {
        int a = this.defend;
        if (this != hero) {
            Par p = getException(9);
            if (p != null) {
                a += p.getValue();
            }
        }
        return a;
    }

    int getDefend(int column) {
        // The table row is heroType - 1, so heroType must be 1 to 3 and column 0 or 1, or the
        // array index throws. Example: heroType 2, column 0, level 10 gives 3 * 10 + 2 + 34 = 66.
        return ((new int[][]{new int[]{1, 4}, new int[]{3, 2}, new int[]{2, 3}}[this.heroType - 1][column] * this.level) + 2) + 34;
    }

    public String getEffectActName() {
        return this.effectString;
    }

    // Moves one step towards the path point; returns true once the point is reached or movement is blocked.
    public boolean goToObjPath(int[] objPath, int stepV) {
        // objPath holds x, y, frames to wait on arrival, facing mode, step size, and an attack
        // timer or -1. The axis with the larger gap is the main one, and a cross-axis step follows
        // in the same call. The main-axis result is then overwritten by that cross move whenever
        // the cross gap is not zero.
        setWalk();
        int dx = this.mePoint.x - objPath[0];
        int dy = this.mePoint.y - objPath[1];
        boolean isX = false;
        boolean isGoing = true;
        boolean isDir = false;
        if (Math.abs(dx) > Math.abs(dy)) {
            setStepSize(objPath[4]);
            if (this.mePoint.x < objPath[0]) {
                isX = toObjPath(objPath, (byte) 3);
            } else if (this.mePoint.x > objPath[0]) {
                isX = toObjPath(objPath, (byte) 2);
            }
            if (dy > 0) {
                isX = aiMove((byte) 0);
            } else if (dy < 0) {
                isX = aiMove((byte) 1);
            }
        } else {
            if (this.mePoint.y < objPath[1]) {
                isGoing = toObjPath(objPath, (byte) 1);
            } else if (this.mePoint.y > objPath[1]) {
                isGoing = toObjPath(objPath, (byte) 0);
            }
            if (dx < 0) {
                isGoing = aiMove((byte) 3);
            } else if (dx > 0) {
                isGoing = aiMove((byte) 2);
            }
        }
        // Gaps smaller than one step snap to the target so the sprite cannot overshoot. Example: x
        // 98, target 100, step 4 gives a gap of 2, so x becomes 100.
        if (Math.abs(this.mePoint.x - objPath[0]) < stepV) {
            this.mePoint.x = objPath[0];
        }
        if (Math.abs(this.mePoint.y - objPath[1]) < stepV) {
            this.mePoint.y = objPath[1];
        }
        if (this.mePoint.y == objPath[1] && !isX) {
            isDir = true;
        }
        if (this.mePoint.x == objPath[0] && !isGoing) {
            isDir = true;
        }
        if (this.mePoint.x == objPath[0] && this.mePoint.y == objPath[1]) {
            isDir = true;
        }
        return isDir;
    }

    /**
     * Example: level 10 gives hp 150, defend 60 and attack getattack(10). From level 30 up, hp is
     * level * 20, so level 30 gives 600. maxHp is left alone; initScriptofMap copies it from hp
     * afterwards.
     */
    public void initBaseData() {
        this.isShowShadow = true;
        this.isCollideOfFoot = true;
        this.attackTRate = getRandom(30, 50);
        this.addPathTime = getRandom(20, 40);
        this.toObjRestTime = new int[]{2, 8};
        this.hp = this.level * 20;
        if (this.level < 30) {
            this.hp = this.level * 15;
        }
        this.defend = this.level * 6;
        this.attack = getattack(this.level);
    }

    /**
     * Only typeB 1 triples hp, for example 150 to 450. maxHp is not changed.
     */
    public void initHp() {
        switch (this.typeB) {
            case 1:
                this.hp *= 3;
                return;
            default:
                return;
        }
    }

    /**
     * Example: idXls 12 loads the script named "/n12.s".
     */
    public void initScriptForXlsID() {
        initScriptofMap("/n" + this.idXls);
    }

    /**
     * A null script, or one of length 1 or less, leaves scriptAct null, so run never calls
     * runScript. The road helper is rebuilt in both cases.
     */
    public void initScriptTxt(String str) {
        if (str == null || str.length() <= 1) {
            this.scriptAct = null;
        } else {
            this.scriptState = 0;
            this.scriptAct = new Script(this, str);
            setStateOfScript(1);
        }
        this.road = new Road(this);
    }

    /**
     * Looks in the script's Z1 store first and in memoryZ1 second. Stats are reset before the new
     * script starts, so earlier stat changes are lost. maxHp then matches the fresh hp.
     */
    public void initScriptofMap(String name) {
        String str = script.getZ1().getString(name + ".s");
        if (str == null) {
            str = memoryZ1.getString(name + ".s");
        }
        initBaseData();
        initScriptTxt(str);
        this.maxHp = this.hp;
    }

    public boolean isBiliAttack() {
        return this.isJiGuanNum > 0;
    }

    public boolean isCallTypeSprite() {
        return this.isCallType;
    }

    @Override
    public boolean isCanBdrag() {
        return this.isCanDrag;
    }

    /**
     * Attacks on others use the hero's hit rate minus the target's dodge, whoever is attacking.
     * Attacks on the hero use BasePrecision minus the hero's dodge. A negative rate becomes 10,
     * but exactly 0 stays 0. Example: precision 100 and dodge 30 give 70, so a roll below 70 hits.
     */
    public boolean isCanPrecision(Sprite attackTarget) {
        int cs = getRandom(0, 100);
        int hitRate = 0;
        boolean isHave = false;
        if (attackTarget != hero) {
            hitRate = hero.getHitRate() - attackTarget.dodgeRate;
        } else {
            hitRate = this.BasePrecision - hero.getDodge();
        }
        if (hitRate < 0) {
            hitRate = 10;
        }
        if (cs < hitRate) {
            isHave = true;
        }
        return isHave;
    }

    /**
     * Returns the opposite of miss_Npc.isHaveMiss for this sprite.
     */
    public boolean isHaveMiss() {
        return !this.miss_Npc.isHaveMiss(this);
    }

    /**
     * typeB codes read in this class: 1 elite, 2 boss, 3 barrier and 500 for isNpcOfJiTan. paint
     * also treats 9 as a named NPC.
     */
    public boolean isNpcOfBarrier() {
        return this.typeB == 3;
    }

    public boolean isNpcOfBoss() {
        return this.typeB == 2;
    }

    public boolean isNpcOfElite() {
        return this.typeB == 1;
    }

    public boolean isNpcOfJiTan() {
        return this.typeB == 500;
    }

    public boolean isbContrl() {
        return contrlSprite == this;
    }

    /**
     * On contact that passes the precision roll, the hero takes the hit, this sprite's effect is
     * handed over and the second attack resets. A missed roll only prints a message. Without
     * contact, the screen still shakes when the third value of effect argument 3 is 1.
     */
    public void killSpriteForWeapon() {
        if (this != hero) {
            boolean isa = false;
            switch (this.attackyType) {
                case 0:
                    isa = intersectsBody(hero);
                    break;
                case 1:
                    isa = intersectsFoot(hero);
                    break;
            }
            if (isa) {
                if (isCanPrecision(hero)) {
                    setSingleAttackOfActB(true);
                    hero.bAttackOfWeapon(this);
                    setEffectOfAttack(hero);
                    resetOfAttackofSecond();
                } else {
                    System.out.println("没命中");
                }
            } else if (this.bEffectMethodOfMe != null && this.bEffectMethodOfMe.getIntes(3, 3)[2] == 1) {
                setEffOfShackMap(this.bEffectMethodOfMe);
            }
        }
    }

    @Override
    public void paint(Graphics g) {
        // hp 1 is the dying state set by runDieState, so AI stops while the sprite is still drawn.
        if (!game_2.isHavaJieMian && this.hp > 1) {
            run();
        }
        // Example: waitTime 3 drops to 2, then to 1, and on the third frame the effect is applied
        // and waitTime cleared.
        if (this.waitTime == 1) {
            this.waitTime = 0;
            setTempEff();
        } else if (this.waitTime > 1) {
            this.waitTime--;
        }
        if (isAtScreen()) {
            int drawDownY;
            int drawDownX;
            if (this.hp <= 0) {
                setBCanAttack(false);
                this.showTime++;
                if (this.showTime == 150 && isEnemy()) {
                    this.stepSize = this.oldStepSize;
                }
            } else {
                if (this.isBContronl) {
                    this.mePoint.x = contrlSprite.mePoint.x + contrlX;
                    this.mePoint.y = contrlSprite.mePoint.y + contrlY;
                    this.meZ = contrlSprite.meZ;
                }
                drawDownX = this.shakeValue_X;
                // The shake offset is drawn only on odd counter values, which makes the sprite
                // jitter. Example: a counter of 5 draws offsets at 5, 3 and 1.
                if (this.shakeTime_X % 2 != 1) {
                    drawDownX = 0;
                }
                drawDownY = this.shakeValue_Y;
                if (this.shakeTime_Y % 2 != 1) {
                    drawDownY = 0;
                }
                Point locationOnMap = getLocationOnMap();
                drawDownX += locationOnMap.x + this.shanXNum;
                drawDownY += locationOnMap.y + this.shanYNum;
                // The shadow stays at ground level, while the body is raised by jump height and
                // meZ.
                int drawDownY2 = this.curJumpHeigt + drawDownY;
                int drawX = drawDownX;
                int shadowY = drawDownY;
                drawDownY = this.meZ + drawDownY2;
                if (this.huanYing && this.stateOfAi == 1) {
                    drawHuanYing(g, drawX, drawDownY);
                }
                setViewRectangle(drawX, drawDownY);
                if (this.isShowShadow) {
                    g.drawImage(footImg, drawX - (footImg.getWidth() / 2), shadowY - (footImg.getHeight() / 2), 0);
                }
                if (this.drawarcTime > 0) {
                    // drawMidTime must be non-zero here. The index wraps to 0 after the last
                    // diameter.
                    if (loadTimes % this.drawMidTime == 0) {
                        this.acrIndex++;
                        this.drawarcTime--;
                    }
                    if (this.acrIndex > this.arces.length - 1) {
                        this.acrIndex = 0;
                    }
                    int dt = this.arces[this.acrIndex];
                    g.setColor(0xFF0000);
                    g.drawArc(drawX - (dt / 2), drawDownY - (dt / 2), dt, dt, 360, 360);
                }
                drawPar(g, drawX, drawDownY, 0);
                draw(g, drawX, drawDownY);
                drawLife(g, drawX, drawDownY);
                if (this.headTime > 0 && isVisible()) {
                    this.headTime--;
                    g.setColor(0xFFFF00);
                    g.drawString(this.inForOfHeadSay, drawX - (this.headWidth / 2), (drawDownY - getBodyH()) - 20, 0);
                }
                drawHurtImg(g, drawDownY);
                drawPar(g, drawX, drawDownY, 1);
                drawAlert(g);
                // Halving decays a dodge offset to nothing: 10, 5, 2, 1, 0.
                this.shanXNum = (byte) (this.shanXNum / 2);
                this.shanYNum = (byte) (this.shanYNum / 2);
                // Only typeB 9 sprites that were not summoned show mission markers and can become
                // sayNpc.
                if (this.typeB == 9 && this.callSpriteType == 0) {
                    drawNameAndMission(g, drawX, drawDownY);
                }
                if (this.repaint && this.scriptAct != null && !this.scriptAct.isFinsh()) {
                    this.scriptAct.run();
                }
            }
            drawRectForViewAndWalk(g);
            if (this.isDrawPath) {
                drawPath(g);
            }
            // Checks for contact every frame in which the current action can attack and no type-8
            // exception is active.
            if (!isHaveException((byte) 8) && isCanAttackOfCurActD()) {
                killSpriteForWeapon();
            }
            this.shakeTime_X--;
            this.shakeTime_Y--;
            if (this.shakeTime_X < 0) {
                this.shakeTime_X = 0;
            }
            if (this.shakeTime_Y < 0) {
                this.shakeTime_Y = 0;
            }
            if (isCFinish() && !isFixed) {
                setStop();
            }
            // dieWTime stops attacks every frame until it reaches 1, when the sprite is removed.
            if (this.dieWTime == 1) {
                clearMe();
                this.dieWTime = 0;
            } else if (this.dieWTime > 0) {
                this.dieWTime--;
                setBCanAttack(false);
                setUpDateWaitTime(this.dieWTime);
            }
        }
    }

    /**
     * Exceptions are always cleared. Only dead enemies with typeB below 2 and isRelive set come
     * back, at full hp and visible.
     */
    public void reliveOfSprite() {
        removeAllException();
        if (isEnemy() && this.typeB < 2 && this.hp < 1 && this.isRelive) {
            this.rushLength = 0;
            this.showTime = 0;
            setVisible(true);
            this.hp = this.maxHp;
            setStop();
        }
    }

    /**
     * Each effect is ended by setting its hp to 0 and running it once.
     */
    public void removeAllException() {
        setUptate(true);
        sayNpc = null;
        for (int i = 0; i < this.effectV.size(); i++) {
            Par p = (Par) this.effectV.elementAt(i);
            p.hp = 0;
            p.run();
        }
    }

    @Override
    public void run() {
        // Distances start at screen size, so a summoned sprite with no target counts as far from
        // everything.
        this.xMeToHeroDistance = gameW;
        this.yMeToHeroDistance = gameH;
        this.attackRectX.setLocation(this.mePoint.x + this.excursionAttackXW, this.mePoint.y + this.excursionAttackXH);
        this.attackRectY.setLocation(this.mePoint.x + this.excursionAttackYW, this.mePoint.y + this.excursionAttackYH);
        if (this.callSpriteType == 0) {
            Rectangle rect = getDistance(hero);
            this.xMeToHeroDistance = rect.width;
            this.yMeToHeroDistance = rect.height;
        } else if (this.callSpriteType == 1) {
            this.nextSPrite = getNextSprite();
            if (this.nextSPrite != null) {
                Rectangle rect2 = getDistance(this.nextSPrite);
                this.xMeToHeroDistance = rect2.width;
                this.yMeToHeroDistance = rect2.height;
                // The current target is registered under "j" in managerSprite.
                managerSprite.put("j", this.nextSPrite);
            }
            if (this.hp < 1) {
                setGlint(7, 2);
                setStateOfScript(7);
            }
        }
        runRush();
        runJump();
        if (this.repaint && !this.isBContronl && contrlSprite != this && isUpdate() && this.rushWitTime <= 0) {
            // Negative coordinates are clamped to 1, not 0, and coordinates past the map edge to
            // size minus 1.
            if (this.mePoint.x < 0) {
                this.mePoint.x = 1;
            }
            if (this.mePoint.y < 0) {
                this.mePoint.y = 1;
            }
            if (this.mePoint.x >= this.map.getMapWidth()) {
                this.mePoint.x = this.map.getMapWidth() - 1;
            }
            if (this.mePoint.y >= this.map.getMapHeight()) {
                this.mePoint.y = this.map.getMapHeight() - 1;
            }
            if (this.scriptAct != null) {
                runScript();
            }
        }
    }

    /**
     * Both branches set hp to 1, which stops run. With isOpenDieState, script state 7 handles
     * death. Otherwise a 14-frame glint runs before paint removes the sprite.
     */
    public void runDieState() {
        if (this.isOpenDieState) {
            this.hp = 1;
            setStateOfScript(7);
            return;
        }
        this.hp = 1;
        this.dieWTime = 14;
        setGlint(this.dieWTime, 2);
    }

    public boolean runPath(int type) {
        boolean isDo = false;
        // sTime drops on every call, so the wait set on arrival delays the next leg by in[2]
        // frames.
        this.sTime--;
        if (this.pathV.size() > 0 && isCanMove() && this.sTime < 0) {
            int[] in = (int[]) this.pathV.elementAt(this.Pathindex);
            this.dirTime++;
            boolean isGoing = goToObjPath(in, this.stepSize);
            // Only type 0 advances. It waits in[2] frames, may face the hero, moves to the next
            // point and wraps to the first one so paths loop, and takes the attack timer from
            // in[5] unless that is -1. Other types report arrival without advancing.
            if (isGoing && type == 0) {
                this.dirTime = 1000;
                this.sTime = in[2];
                if (in[3] == 1) {
                    setFaceHero();
                }
                this.Pathindex++;
                if (this.Pathindex > this.pathV.size() - 1) {
                    this.Pathindex = 0;
                }
                this.isGetDir = true;
                if (in[5] != -1) {
                    this.attackTimeOfSprite = in[5];
                }
                setStop();
                return isGoing;
            }
            isDo = isGoing;
        }
        return isDo;
    }

    public void setCallTypeSprite() {
        this.isCallType = true;
    }

    /**
     * The offset turns with facing: 0 adds both, 1 subtracts both, 2 adds x and subtracts y, 3
     * does the reverse. Example: offsets 10 and 5, facing 2, at (100, 100) give (110, 95).
     */
    public void setContrlSprite(Sprite sprite) {
        switch (this.curDir) {
            case 0:
                sprite.setLocation(this.mePoint.x + this.contrlSpriteX, this.mePoint.y + this.contrlSpriteY);
                break;
            case 1:
                sprite.setLocation(this.mePoint.x - this.contrlSpriteX, this.mePoint.y - this.contrlSpriteY);
                break;
            case 2:
                sprite.setLocation(this.mePoint.x + this.contrlSpriteX, this.mePoint.y - this.contrlSpriteY);
                break;
            case 3:
                sprite.setLocation(this.mePoint.x - this.contrlSpriteX, this.mePoint.y + this.contrlSpriteY);
                break;
        }
        sprite.isBContronl = true;
        sprite.meZ = this.contrlSpriteZ;
    }

    /**
     * Steps 10 units sideways to the attacker's facing: on X when the attacker faces 0 or 1, on Y
     * for 2 or 3. The side is random, and paint halves the offset back to 0.
     */
    public void setDodge(Sprite sprite) {
        setStop();
        addHurt((byte) 2, 0);
        int temp = getRandom(0, 2);
        switch (sprite.curDir) {
            case 0:
            case 1:
                if (temp == 1) {
                    this.shanXNum = 10;
                } else {
                    this.shanXNum = -10;
                }
                this.shanYNum = 0;
                return;
            case 2:
            case 3:
                this.shanXNum = 0;
                if (temp == 1) {
                    this.shanYNum = 10;
                    return;
                } else {
                    this.shanYNum = -10;
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Shakes the map with the first two values of argument 3.
     */
    public void setEffOfShackMap(Method bEffectMethodOfTarget) {
        if (bEffectMethodOfTarget != null) {
            int[] inforS = bEffectMethodOfTarget.getIntes(3, 3);
            int[] tmpShake = new int[]{inforS[0], inforS[1]};
            if (tmpShake != null && tmpShake.length == 2) {
                this.map.screenShake(tmpShake);
            }
        }
    }

    public void setEffectBattck(Method effectMethod) {
        this.bEffectMethodOfSprite = effectMethod;
    }

    /**
     * Stores the attacker for setTempEff and schedules the effect after argument 5 frames, default
     * 1. A null effect leaves waitTime unchanged.
     */
    public void setEffectBattck(Method effectMethod, Sprite sprite) {
        setEffectBattck(effectMethod);
        this.attackMeSprite = sprite;
        if (effectMethod != null) {
            this.waitTime = effectMethod.getIntDefaultValue(5, 1);
        }
    }

    @Override
    public void setEffectOfAttack(Act act) {
        // Only acts with typeA 0 are handled, and a target with exception 8 is skipped. Argument 0
        // gives the freeze frames for this sprite and for the target. A hero target is also
        // stopped and reset with setC(0).
        if (act.typeA == 0) {
            Sprite sprite = (Sprite) act;
            if (!sprite.isHaveException((byte) 8)) {
                if (this.bEffectMethodOfMe != null) {
                    int[] tmp = this.bEffectMethodOfMe.getIntes(0, 2);
                    setUpDateWaitTime(tmp[0]);
                    if (sprite == hero) {
                        sprite.setStop();
                        sprite.setC((byte) 0);
                    }
                    sprite.setUpDateWaitTime(tmp[1]);
                    sprite.setEffectBattck(this.bEffectMethodOfMe, this);
                } else {
                    sprite.setEffectBattck(null, this);
                }
                logic.addEffectOfHurt(sprite, getEffectActName());
            }
        }
    }

    @Override
    public void setEffectValueOfScript(Method bMethod) {
        this.bEffectMethodOfMe = bMethod;
        setProperty(bMethod.getIntes(4, 4));
    }

    /**
     * Makes an inert object: no damage, no push, no lift, no drag, no collisions and no shadow.
     */
    public void setPlant() {
        setBCanAttack(false);
        this.isCanRepulse = true;
        this.isNoCanFly = true;
        this.isCanDrag = false;
        this.isCollideOfFoot = false;
        this.isCollideOfBody = false;
        this.isShowShadow = false;
    }

    @Override
    public void setStop() {
        // isFixact keeps the current action, but the stop frame still resets.
        if (!this.isFixact) {
            this.stateOfAi = 0;
            setAction(this.stateOfAi);
        }
        this.stopFrame = 0;
    }

    @Override
    public void setWalk() {
        if (!this.isFixact) {
            this.stateOfAi = 1;
            setAction(this.stateOfAi);
        }
    }
}
