package com.sy.version1;

public class Road {
    public Act rushAct;
    public Road(Act a0) {
        // TODO(#3)
    }
    public int getValueOfWalkWithMapAndSprite(int a0, int a1) {
        // TODO(#3)
        return 0;
    }
    public int getValueOfJumpWithMap(int a0, int a1) {
        // TODO(#3)
        return 0;
    }
    public int getValueOfRushWithMapAndSprite(int a0, int a1) {
        // TODO(#3)
        return 0;
    }
    public int getValueOfWalkWithMap(int a0, int a1) {
        // TODO(#3)
        return 0;
    }
}
