package com.sy.good;

import com.sy.version1.Z1;

public class Stone {
    public Stone(Z1 a0) {
        // TODO(#6)
    }
    public String getInforOfStone(Goods a0) {
        // TODO(#6)
        return null;
    }
    public String getName(Goods a0) {
        // TODO(#6)
        return null;
    }
    public String getStone(Goods a0, int a1) {
        // TODO(#6)
        return null;
    }
    public int getValueOfStrengthWidthGoods(Goods a0) {
        // TODO(#6)
        return 0;
    }
    public int getValueSone(Goods a0, int a1) {
        // TODO(#6)
        return 0;
    }
}
