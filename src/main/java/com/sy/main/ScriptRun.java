package com.sy.main;

import com.sy.version1.Act;
import com.sy.version1.IScript;
import com.sy.version1.Script;
import com.sy.version1.Z1;

public class ScriptRun implements IScript {
    public ScriptRun() {
        // TODO(#4)
    }
    public Act getHero() {
        // TODO(#4)
        return null;
    }
    public Z1 getZ1() {
        // TODO(#4)
        return null;
    }
    public void loadZ1() {
        // TODO(#4)
    }
    public void runScript(Script a0, int a1) {
        // TODO(#4)
    }
}
