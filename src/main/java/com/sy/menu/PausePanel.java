package com.sy.menu;

import com.sy.version1.ComponentUI;

public class PausePanel extends ComponentUI {
    public PausePanel() {
        // TODO(#4)
    }
}
