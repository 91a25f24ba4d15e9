package com.sy.version1;

import com.sy.main.Agame;
import com.sy.main.Logic;
import com.sy.sprite.Hero;
import java.io.InputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Component {
    public Component() {
        // TODO(#3)
    }
    public static Hero hero;
    public static Map map;
    public static Script script;
    public static Logic logic;
    public static Agame game;
    public static Agame game_2;
    public static int gameW;
    public static int gameH;
    public static Font font;
    public static boolean repaint;
    public static int loadTimes;
    public static Z1 memoryZ1;
    public static byte heroType;
    public static int modeOfGame;
    public void setVisible(boolean a0) {
        // TODO(#3)
    }
    public boolean isVisible() {
        // TODO(#3)
        return false;
    }
    public void explainCommandOfScript(IScriptAct a0, int a1) {
        // TODO(#3)
    }
    public static int getRandom() {
        // TODO(#3)
        return 0;
    }
    public static int getRandom(int a0, int a1) {
        // TODO(#3)
        return 0;
    }
    public static int getRandom(int[] a0) {
        // TODO(#3)
        return 0;
    }
    public static int getRandomOf100() {
        // TODO(#3)
        return 0;
    }
    public static int getRandomNegative(int a0, int a1) {
        // TODO(#3)
        return 0;
    }
    public static Image getImage(String a0) {
        // TODO(#3)
        return null;
    }
    public static InputStream getResourceAsStream(String a0) {
        // TODO(#3)
        return null;
    }
    public static void drawNum0(Graphics a0, Image a1, int a2, int a3, int a4, int a5) {
        // TODO(#3)
    }
}
