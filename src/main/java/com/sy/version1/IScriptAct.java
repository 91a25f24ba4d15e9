package com.sy.version1;

public interface IScriptAct {
    Method getCurMethod();
    int getValueInt(String a0);
    boolean isFinsh();
    void run();
    void setRestart();
    void setRun();
    void setStopOfScript();
    void setValue(String a0, int a1);
    void setWaitting();
    void setSleep(int a0);
}
