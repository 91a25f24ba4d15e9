package com.sy.version1;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * One action ("A") of an Act file: its clips ("B"). Read as a short count of B, then for each B a
 * short count of C followed by that many ints, each {@code D * 100 + ticks} (D frame index, and
 * ticks 0..9 the frame is held, as Act.draw reads them).
 */
public class ActA {
    public ActB[] dataB;

    public ActA(DataInputStream in) throws IOException {
        dataB = new ActB[in.readShort()];
        for (int i = 0; i < dataB.length; i++) {
            dataB[i] = new ActB();
            dataB[i].dataC = new int[in.readShort()];
            for (int j = 0; j < dataB[i].dataC.length; j++)
                dataB[i].dataC[j] = in.readInt();
        }
    }

    public int getBNum() {
        return dataB.length;
    }

    public ActB getIndex(int index) {
        return dataB[index];
    }
}
