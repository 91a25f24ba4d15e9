package com.sy.menu;

import javax.microedition.lcdui.Graphics;

public class SkillMenu {
    public SkillMenu(int a0, int a1) {
        // TODO(#5)
    }
    public void Skillsing() {
        // TODO(#5)
    }
    public void keyPressed(int a0) {
        // TODO(#5)
    }
    public void paint(Graphics a0) {
        // TODO(#5)
    }
    public void pointerPressed(int a0, int a1) {
        // TODO(#5)
    }
}
