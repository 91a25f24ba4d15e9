package com.sy.main;

import com.sy.good.PackData;
import com.sy.sprite.Sprite;
import com.sy.version1.Component;
import com.sy.version1.DrawImage;
import com.sy.version1.Point;
import com.sy.version1.Script;
import com.sy.version1.Sound;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class XCanvas extends Component {
    public XCanvas() {
        // TODO(#4)
    }
    public static int state;
    public static PackData goodData;
    public static Sprite attaNpc;
    public static boolean isTeach;
    public static int skillNum;
    public static int fontH;
    public static int fontW;
    public static boolean Touch;
    public static boolean isMotoRolaPhone;
    public static int sure;
    public static int back;
    public static DrawImage menuImg4;
    public static DrawImage goodBk;
    public static Image bamgImg;
    public static Image pointImg;
    public static Point pointPressed;
    public static Sound sound;
    public static String saveName;
    public static int keyNum;
    public static int curkeyNum;
    public static BeforeGame befor;
    public static Loading load;
    public static void message(String a0) {
        // TODO(#4)
    }
    public static void message(String a0, boolean a1) {
        // TODO(#4)
    }
    public static void message(Script a0, String a1, boolean a2) {
        // TODO(#4)
    }
    public static void alert(String a0, int a1) {
        // TODO(#4)
    }
    public static void drawRimString(Graphics a0, String a1, int a2, int a3, int a4, int a5, int a6) {
        // TODO(#4)
    }
    public static int getStringW(String a0) {
        // TODO(#4)
        return 0;
    }
    public void pointerReleased(int a0, int a1) {
        // TODO(#4)
    }
}
