package com.sy.main;

import com.sy.good.Compose;
import com.sy.good.Goods;
import com.sy.good.UIList;
import com.sy.good.UIShop;
import com.sy.skill.Skill;
import com.sy.sprite.Sprite;
import com.sy.version1.Act;
import com.sy.version1.Component;
import com.sy.version1.IScript;
import com.sy.version1.Method;
import com.sy.version1.Script;
import com.sy.version1.Z1;

/**
 * Runs the game commands of the global script (the codes that Script and Map leave to it).
 * Codes, with their parameters:
 * <pre>
 * -200 callNpc x,y            -201 setMapBackColor colour,type  -202 setNpcOfMap "a:b"
 * -203 setTeach on            -204 teachKeyNum text,key,count   -205 teachMove text,key
 * -206 useSkill id            -207 setLock on,ticks             -208 showSuitesOfMap
 * -209 removLastScriptMenu mode  -210 alert2 text,ticks         -211 setMission id,showText
 * -212 backGame               -213 back_Menu                    -214 save
 * -215 initMusic file
 * -220 hero.addExdropMoney    -221 hero.addExperienceOfPlace    -222 hero.callSprite
 * -223 hero.dropGoods         -224 hero.startRecord             -225 hero.addDoor
 * -227 map.loadDoor          -228 map.recodeDoor(0)
 * </pre>
 * -204 stops the script until count presses of key (while teaching, other keys are dropped); the
 * count starts again at every -204.
 * -240..-249 fights and missions, -250..-259 goods, shop and compose, -260..-269 purchase.
 * -241..-244 ...   new Skill(script, 0..3) added to the map: -241 simple, -242 scripted, -243 aimed,
 *                  -244 on the hero (the parameters are Skill's own, from the first one)
 * -250 ids,title    opens a shop (UIShop) selling the goods ids (e.g. <code>1:4:7</code>)
 * -251              opens the goods compose screen (Compose); the NPC whose script runs it is
 *                   Agame's current NPC (attaNpc)
 * -252 items        opens the stone compose screen (Compose) on its list, e.g.
 *                   <code>"2级宝石:3级宝石:任务"</code> (items 0 and 1 make stones of grade 1 and 2, item 2
 *                   shows the mission of that NPC)
 * -253              opens the storage box at home (state 202)
 * -254 id,count     gives count goods id (into the pack)
 * -260 opens the purchase panel ZBuyPanel (what it offers follows the variable temp)
 */
public class ScriptRun implements IScript {
    /** The act that "h." names in a script. */
    public Act getHero() {
        return Component.hero;
    }

    /** The package scripts fall back on when their own lacks a file: memory.z1. */
    public Z1 getZ1() {
        return Component.memoryZ1;
    }

    /** The global script leaves its package: the acts and images cached from it are dropped. */
    public void loadZ1() {
        Act.clearActes();
    }

    public void runScript(Script s, int code) {
        Method m = s.getCurMethod();
        Agame g = Component.game;
        switch (code) {
        case -200: g.callNpc(m); break;
        case -201: g.setMapBackColor(m); break;
        case -202: g.setNpcOfMap(m); break;
        case -203: g.setTeach(m); break;
        case -204: XCanvas.curkeyNum = 0; g.teachKeyNum(s); break;
        case -205: g.teachMove(); break;
        case -206: g.useSkill(m.getInt(0)); break;
        case -207: g.setLock(m.getBoolean(0), m.getInt(1)); break;
        case -208: g.showSuitesOfMap(); break;
        case -209: g.removLastScriptMenu(m.getInt(0)); break;
        case -210: g.alert2(m.getStr(0), m.getInt(1)); break;
        case -211: g.setMission(m.getInt(0), m.getBoolean(1)); break;
        case -212: g.backGame(); break;
        case -213: g.back_Menu(); break;
        case -214: g.save(); break;
        case -215: g.initMusic(m.getStr(0)); break;
        case -220: Component.hero.addExdropMoney(m); break;
        case -221: Component.hero.addExperienceOfPlace(m); break;
        case -222: Component.hero.callSprite(m); break;
        case -223: Component.hero.dropGoods(m); break;
        case -224: Component.hero.startRecord(m); break;
        case -225: Component.hero.addDoor(); break;
        case -227: Component.map.loadDoor(); break;
        case -228: Component.map.recodeDoor(0); break;
        case -241: case -242: case -243: case -244: Logic.addAct(new Skill(s, -241 - code)); break;
        case -250:
            UIShop shop = new UIShop();
            int[] ids = m.getIntes(0);
            for (int i = 0; i < ids.length; i++) {
                shop.vShop.addElement(new Goods(ids[i], false));
            }
            shop.setTitle(m.getStr(1));
            shop.keyPressed(0);
            g.addScriptScreen(shop);
            break;
        case -251:
        case -252:
            g.setCurNpc((Sprite) s.getAct());
            Compose c = new Compose();
            if (code == -252) {
                c.shopL = new UIList(m.getStres(0));
                c.STATE_COMPOSE = 100; // Compose's choice list
            }
            g.addScriptScreen(c);
            break;
        case -253: XCanvas.state = 202; XCanvas.goodData.toPackState(); break;
        case -254:
            for (int i = 0; i < m.getInt(1); i++) {
                XCanvas.goodData.addGood(m.getInt(0), false);
            }
            break;
        case -260: g.addScriptScreen(s, new com.sy.menu.ZBuyPanel(s)); break;
        }
    }
}
