package com.sy.version1;

import com.sy.main.XCanvas;
import javax.microedition.lcdui.Graphics;

public class ComponentUI extends XCanvas {
    public void paint(Graphics a0) {
        // TODO(#3)
    }
    public void keyPressed(int a0) {
        // TODO(#3)
    }
    public void pointerPressed(int a0, int a1) {
        // TODO(#3)
    }
    public int getMode() {
        // TODO(#3)
        return 0;
    }
    public Script getScript() {
        // TODO(#3)
        return null;
    }
    public void setScriptPoint() {
        // TODO(#3)
    }
}
