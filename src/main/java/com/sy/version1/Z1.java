package com.sy.version1;

import javax.microedition.lcdui.Image;

public class Z1 {
    public Z1(String a0) {
        // TODO(#3)
    }
    public boolean isHave(String a0) {
        // TODO(#3)
        return false;
    }
    public byte[] getByte(String a0) {
        // TODO(#3)
        return null;
    }
    public Image getImage(String a0) {
        // TODO(#3)
        return null;
    }
    public String getString(String a0) {
        // TODO(#3)
        return null;
    }
    public String getName() {
        // TODO(#3)
        return null;
    }
}
