package com.sy.version1;

import javax.microedition.lcdui.Image;

/** An image of an Act file with the name it was loaded under (the key of Act's image cache). */
public class ZImage {
    private String name;
    private Image image;

    public ZImage(String name, Image image) {
        this.name = name;
        this.image = image;
    }

    public Image getimag() {
        return image;
    }

    public String getName() {
        return name;
    }

    public void setImage(Image image) {
        this.image = image;
    }
}
