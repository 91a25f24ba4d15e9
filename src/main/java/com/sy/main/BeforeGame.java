package com.sy.main;

import javax.microedition.lcdui.Graphics;

public class BeforeGame {
    public boolean isBugHero;
    public int saveIndex;
    public void init() {
        // TODO(#4)
    }
    public void keyPressed(int a0) {
        // TODO(#4)
    }
    public void pointerPressed(int a0, int a1) {
        // TODO(#4)
    }
    public void pointerReleased(int a0, int a1) {
        // TODO(#4)
    }
    public void paint(Graphics a0) {
        // TODO(#4)
    }
    public void free_Menu() {
        // TODO(#4)
    }
}
