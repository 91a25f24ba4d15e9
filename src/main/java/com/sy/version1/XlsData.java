package com.sy.version1;

public class XlsData {
    public int totalRow;
    public XlsData(String a0, Z1 a1) {
        // TODO(#3)
    }
    public byte getByte(int a0, int a1) {
        // TODO(#3)
        return (byte)0;
    }
    public short getShort(int a0, int a1) {
        // TODO(#3)
        return (short)0;
    }
    public int getInt(int a0, int a1) {
        // TODO(#3)
        return 0;
    }
    public String getStr(int a0, int a1) {
        // TODO(#3)
        return null;
    }
}
