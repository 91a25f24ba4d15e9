package com.sy.version1;

import com.sy.main.Agame;
import javax.microedition.lcdui.Graphics;

public class TouchAct extends Act {
    public TouchAct(Agame a0) {
        // TODO(#3)
    }
    public void drawMenu(Graphics a0) {
        // TODO(#3)
    }
    public void pointerPressed(int a0, int a1) {
        // TODO(#3)
    }
    public void pointerReleased(int a0, int a1) {
        // TODO(#3)
    }
    public int getPointerPressedEId() {
        // TODO(#3)
        return 0;
    }
}
