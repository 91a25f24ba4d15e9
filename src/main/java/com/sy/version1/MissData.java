package com.sy.version1;

/**
 * The current mission of a script (Script.getCurMisson). The missions themselves live in the
 * script's variables m0, m1, ... (state in the value, progress in the index: Script.getMissionState,
 * getMissionNum); no member of this object is read.
 */
public class MissData {
    public MissData(Script script) {
    }
}
