package game.plane;

import javax.microedition.lcdui.Canvas;

public class mid {
    public static Canvas abc;
}
