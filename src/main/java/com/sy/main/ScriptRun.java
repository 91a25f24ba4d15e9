package com.sy.main;

import com.sy.skill.Skill;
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
 * -226 new Skill(script, type) added to the map               -227 map.loadDoor
 * -228 map.recodeDoor(0)
 * </pre>
 * -240..-249 fights and missions, -250..-259 goods, shop and compose, -260..-269 purchase.
 */
public class ScriptRun implements IScript {
    public Act getHero() {
        // TODO(#4)
        return null;
    }

    public Z1 getZ1() {
        // TODO(#4)
        return null;
    }

    public void loadZ1() {
        // TODO(#4)
    }

    public void runScript(Script s, int code) {
        Method m = s.getCurMethod();
        Agame g = Component.game;
        switch (code) {
        case -200: g.callNpc(m); break;
        case -201: g.setMapBackColor(m); break;
        case -202: g.setNpcOfMap(m); break;
        case -203: g.setTeach(m); break;
        case -204: g.teachKeyNum(s); break;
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
        case -226: Logic.addAct(new Skill(s, m.getInt(0))); break;
        case -227: Component.map.loadDoor(); break;
        case -228: Component.map.recodeDoor(0); break;
        // codes -240..-249: fights and missions (issue 5) go here
        // codes -250..-259: goods, shop and compose (issue 6) go here
        // codes -260..-269: purchase (issue 7) go here
        }
    }
}
