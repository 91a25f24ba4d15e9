package com.sy.sprite;

public class AGood {
    public AGood(Sprite a0) {
        // TODO(#5)
    }
    public AGood(Sprite a0, int a1, int a2) {
        // TODO(#5)
    }
    public AGood(int a0, int a1, int a2) {
        // TODO(#5)
    }
}
