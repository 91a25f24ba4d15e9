package com.sy.version1;

public class ActB {
    public int[] dataC;
    public int getCNum() {
        // TODO(#3)
        return 0;
    }
    public int getTimes() {
        // TODO(#3)
        return 0;
    }
}
