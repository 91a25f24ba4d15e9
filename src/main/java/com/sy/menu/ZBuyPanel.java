package com.sy.menu;

import com.sy.version1.ComponentUI;

public class ZBuyPanel extends ComponentUI {
    public static boolean isDelet;
}
