package com.sy.version1;

import java.util.Vector;

public class ActList {
    public static Vector getAllActs() {
        // TODO(#3)
        return null;
    }
}
