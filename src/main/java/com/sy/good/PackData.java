package com.sy.good;

import com.sy.version1.Z1;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;

public class PackData {
    public int buyCellsOfPack;
    public int buyCellsOfBox;
    public PackData() {
        // TODO(#6)
    }
    public void removeGood(int a0, int a1) {
        // TODO(#6)
    }
    public int getGoodsCount(int a0) {
        // TODO(#6)
        return 0;
    }
    public void addGood(int a0, boolean a1) {
        // TODO(#6)
    }
    public void addGood(Goods a0, int a1) {
        // TODO(#6)
    }
    public int getGoodesOfSameIDAndLevel(int a0, int a1) {
        // TODO(#6)
        return 0;
    }
    public Vector getHeightGoods() {
        // TODO(#6)
        return null;
    }
    public void toPackState() {
        // TODO(#6)
    }
    public void initGoodImage(Z1 a0) {
        // TODO(#6)
    }
    public void keyPressed(int a0) {
        // TODO(#6)
    }
    public boolean isCanAddOfPack(Goods a0, int a1) {
        // TODO(#6)
        return false;
    }
    public void addGoodsOfPack(Goods a0) {
        // TODO(#6)
    }
    public void removeGoods(int a0) {
        // TODO(#6)
    }
    public void drawGoodsOfPackAndBody(Graphics a0, int a1, int a2) {
        // TODO(#6)
    }
    public void paint(Graphics a0) {
        // TODO(#6)
    }
    public void pointerPressed(int a0, int a1) {
        // TODO(#6)
    }
    public void pointerReleased(int a0, int a1) {
        // TODO(#6)
    }
    public void readPackData(DataInputStream a0) {
        // TODO(#6)
    }
    public void readBoxData(DataInputStream a0) {
        // TODO(#6)
    }
    public void savePackData(DataOutputStream a0) {
        // TODO(#6)
    }
    public void saveBoxOfHome(DataOutputStream a0) {
        // TODO(#6)
    }
    public void removeAllGoods() {
        // TODO(#6)
    }
    public void addAndequalGood(int a0) {
        // TODO(#6)
    }
}
