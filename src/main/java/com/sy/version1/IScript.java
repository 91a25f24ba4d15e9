package com.sy.version1;

public interface IScript {
    Act getHero();
    Z1 getZ1();
    void loadZ1();
    void runScript(Script a0, int a1);
}
