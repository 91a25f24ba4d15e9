package com.sy.sprite;

public interface INpcState {
    void addException(int[] a0);
    void bAttackOfWeapon(int a0, int a1, int a2);
    void run();
    void setStop();
    void setWalk();
}
