package com.sy.menu;

import com.sy.sprite.Sprite;
import com.sy.version1.Z1;
import javax.microedition.lcdui.Graphics;

public class Mission {
    public int Mstate;
    public int IdOfMission;
    public Mission() {
        // TODO(#5)
    }
    public static void initXlsOfMission(Z1 a0) {
        // TODO(#5)
    }
    public static int getTotallnumOfMission() {
        // TODO(#5)
        return 0;
    }
    public void initMission(int a0) {
        // TODO(#5)
    }
    public String getInforOfMission() {
        // TODO(#5)
        return null;
    }
    public String getNameOfMission() {
        // TODO(#5)
        return null;
    }
    public void drawNpcOfMission(Graphics a0, int a1, int a2, Sprite a3) {
        // TODO(#5)
    }
    public boolean isHaveMiss(Sprite a0) {
        // TODO(#5)
        return false;
    }
}
