package com.sy.version1;

/** A script as its actor (Sprite, Skill) sees it; implemented by Script. */
public interface IScriptAct {
    Method getCurMethod();

    int getValueInt(String name);

    boolean isFinsh();

    void run();

    void setRestart();

    void setRun();

    void setStopOfScript();

    void setValue(String name, int value);

    void setWaitting();

    void setSleep(int ticks);
}
