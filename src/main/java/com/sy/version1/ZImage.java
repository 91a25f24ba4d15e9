package com.sy.version1;

import javax.microedition.lcdui.Image;

public class ZImage {
    public ZImage(String a0, Image a1) {
        // TODO(#3)
    }
    public Image getimag() {
        // TODO(#3)
        return null;
    }
    public String getName() {
        // TODO(#3)
        return null;
    }
    public void setImage(Image a0) {
        // TODO(#3)
    }
}
