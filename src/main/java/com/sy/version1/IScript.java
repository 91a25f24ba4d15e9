package com.sy.version1;

/** The game side of the global script: runs the codes Script and Map leave to it. */
public interface IScript {
    /** The actor that "h." in a variable name refers to. */
    Act getHero();

    /** The package searched when a script file is not in the given one. */
    Z1 getZ1();

    /** Called before the global script switches to another package. */
    void loadZ1();

    /** Runs one game command of s (its params in s.getCurMethod()). */
    void runScript(Script s, int code);
}
