package com.sy.good;

import com.sy.version1.Z1;

public class Suit {
    public Suit(int a0) {
        // TODO(#6)
    }
    public static void initSuit(Z1 a0) {
        // TODO(#6)
    }
    public String getSuitInfor() {
        // TODO(#6)
        return null;
    }
}
