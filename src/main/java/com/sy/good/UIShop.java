package com.sy.good;

import com.sy.sprite.Sprite;
import com.sy.version1.ColorFont;
import com.sy.version1.ComponentUI;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public class UIShop extends ComponentUI {
    public UIShop() {
        // TODO(#6)
    }
    public Vector vShop;
    public Goods curGood;
    public UIList shopL;
    public int moveID;
    public int indexShop;
    public int numOfRow;
    public ColorFont goodColorFont;
    public void setTitle(String a0) {
        // TODO(#6)
    }
    public void keyIndex(int a0) {
        // TODO(#6)
    }
    public void initGoods() {
        // TODO(#6)
    }
    public void drawShop(Graphics a0) {
        // TODO(#6)
    }
    public void loadMiss(Sprite a0) {
        // TODO(#6)
    }
}
