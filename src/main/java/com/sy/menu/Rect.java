package com.sy.menu;

import com.sy.version1.Act;
import com.sy.version1.Z1;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Rect {
    public static Image[] rectImg;
    public static Act handAct;
    public static Act markAct;
    public static void init_Rect(Z1 a0) {
        // TODO(#4)
    }
    public static void draw_Rect(Graphics a0, int a1, int a2, int a3, int a4, int a5) {
        // TODO(#4)
    }
}
