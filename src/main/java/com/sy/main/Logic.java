package com.sy.main;

import com.sy.sprite.Sprite;
import com.sy.version1.Act;
import javax.microedition.lcdui.Graphics;

public class Logic {
    public static void addAct(Act a0) {
        // TODO(#4)
    }
    public Sprite addMapSprite(String a0, int a1, int a2) {
        // TODO(#4)
        return null;
    }
    public void freeAll() {
        // TODO(#4)
    }
    public void drawContrlNpc() {
        // TODO(#4)
    }
    public void paint(Graphics a0) {
        // TODO(#4)
    }
    public void addEffectOfHurt(Sprite a0, String a1) {
        // TODO(#4)
    }
}
