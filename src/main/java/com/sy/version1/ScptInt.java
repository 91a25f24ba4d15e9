package com.sy.version1;

public class ScptInt {
    public byte typePub;
    public int indexS;
    public int valueS;
    public ScptInt(int a0) {
        // TODO(#3)
    }
}
