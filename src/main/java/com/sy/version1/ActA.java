package com.sy.version1;

import java.io.DataInputStream;

public class ActA {
    public ActB[] dataB;
    public ActA(DataInputStream a0) {
        // TODO(#3)
    }
    public int getBNum() {
        // TODO(#3)
        return 0;
    }
    public ActB getIndex(int a0) {
        // TODO(#3)
        return null;
    }
}
