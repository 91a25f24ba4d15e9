package com.sy.version1;

public class MissData {
    public MissData(Script a0) {
        // TODO(#3)
    }
}
