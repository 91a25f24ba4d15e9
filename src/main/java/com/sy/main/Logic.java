package com.sy.main;

import com.sy.skill.Skill;
import com.sy.sprite.Sprite;
import com.sy.version1.Act;
import com.sy.version1.ActList;
import com.sy.version1.Component;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

/**
 * Every live act on the map: the hero, the map's sprites, skills and effects. They are kept in
 * ActList's vector, so ActList.getAllActs sees the same acts.
 * <p>
 * A map sprite is named by its row in Npc.xls (data.z1): column 1 is its act file, 2 its kind
 * (typeB: 0 normal, 1 elite, 2 boss, 3 barrier, 9 one that talks), 6 the name shown, 7 whether
 * its whole body collides (1), 8 whether it can be attacked (1). Its script is "n" + row + ".s",
 * from the map's package or else memory.z1; its level is drawn from the map's level range.
 * A hurt effect without a name of its own uses the act "hurt".
 */
public class Logic {
    private static final String HURT = "hurt";

    public static void addAct(Act act) {
        Vector acts = ActList.getAllActs();
        if (!acts.contains(act)) {
            acts.addElement(act);
        }
    }

    public Sprite addMapSprite(String name, int x, int y) {
        int id = Integer.parseInt(name.trim());
        int[] level = Component.map.getLevel();
        Sprite s = new Sprite(Sprite.getSpriteName(id), Component.getRandom(level[0], level[1]));
        s.idXls = id;
        s.typeB = Sprite.getSpriteType(id);
        s.name = Sprite.getNameForSprite(id);
        s.setCollectWidthBody(Sprite.getCanCollide(id));
        s.setBCanAttack(Sprite.getCanBattack(id));
        s.setLocation(x, y);
        s.initScriptForXlsID();
        s.initHp();
        addAct(s);
        return s;
    }

    /** Drops every act; the talk latch of a sprite that is gone is let go with it. */
    public void freeAll() {
        ActList.getAllActs().removeAllElements();
        Sprite.sayNpc = null;
        Sprite.isLoadSayTxt = false;
    }

    /**
     * While the hero rides a sprite (state 5), a sprite that has died or left the map lets the
     * hero go and play goes on in state 2.
     */
    public void drawContrlNpc() {
        Sprite s = Sprite.contrlSprite;
        if (s == null || s.isDie() || s.hp < 1 || !ActList.getAllActs().contains(s)) {
            Sprite.contrlSprite = null;
            if (Component.hero != null) {
                Component.hero.isBContronl = false;
                Component.hero.setVisible(true);
            }
            XCanvas.state = 2;
        }
    }

    /**
     * Runs and draws every act, the lowest on the screen last, drops the acts that have died,
     * then draws the alert line.
     */
    public void paint(Graphics g) {
        Vector acts = ActList.getAllActs();
        if (Component.hero != null && !acts.contains(Component.hero)) {
            acts.addElement(Component.hero);
        }
        for (int i = 1; i < acts.size(); i++) {
            Act a = (Act) acts.elementAt(i);
            int j = i;
            while (j > 0 && ((Act) acts.elementAt(j - 1)).getLocation().y > a.getLocation().y) {
                j--;
            }
            if (j < i) {
                acts.removeElementAt(i);
                acts.insertElementAt(a, j);
            }
        }
        for (int i = 0; i < acts.size(); i++) {
            Act a = (Act) acts.elementAt(i);
            if (a.isDie() && a != Component.hero) {
                acts.removeElementAt(i);
                i--;
                continue;
            }
            a.paint(g);
        }
        g.setClip(0, 0, Component.gameW, Component.gameH);
        XCanvas.drawAlertLine(g);
    }

    public void addEffectOfHurt(Sprite sprite, String effectName) {
        Skill effect = new Skill(sprite, effectName != null ? effectName : HURT, 0);
        if (effect.isLoadSucceed()) {
            effect.hp = effect.getBTime();
            addAct(effect);
        }
    }
}
