package com.sy.version1;

/** One clip ("B") of an action: its frames ("C"), each {@code D * 100 + ticks}. */
public class ActB {
    public int[] dataC;

    public int getCNum() {
        return dataC.length;
    }

    /** Draws one play of the clip takes: each frame is shown for its ticks, at least once. */
    public int getTimes() {
        int times = 0;
        for (int i = 0; i < dataC.length; i++)
            times += Math.max(dataC[i] % 10, 1);
        return times;
    }
}
