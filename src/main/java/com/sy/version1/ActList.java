package com.sy.version1;

import java.util.Vector;

/** Every live Act on the map (sprites, skills, effects); Logic adds and removes them here. */
public class ActList {
    private static Vector acts = new Vector();

    public static Vector getAllActs() {
        return acts;
    }
}
