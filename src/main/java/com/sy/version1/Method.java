package com.sy.version1;

public class Method {
    public Method(Script a0) {
        // TODO(#3)
    }
    public Method(Script a0, String a1) {
        // TODO(#3)
    }
    public static int toInt(String a0) {
        // TODO(#3)
        return 0;
    }
    public String getStr(int a0) {
        // TODO(#3)
        return null;
    }
    public String getStr(int a0, String a1) {
        // TODO(#3)
        return null;
    }
    public boolean getBoolean(int a0) {
        // TODO(#3)
        return false;
    }
    public int getInt(int a0) {
        // TODO(#3)
        return 0;
    }
    public int[] getIntes(int a0) {
        // TODO(#3)
        return null;
    }
    public int[] getIntes(int a0, int a1) {
        // TODO(#3)
        return null;
    }
    public byte getByte(int a0) {
        // TODO(#3)
        return (byte)0;
    }
    public Script getScript() {
        // TODO(#3)
        return null;
    }
    public int getSize() {
        // TODO(#3)
        return 0;
    }
    public int getSize(int a0) {
        // TODO(#3)
        return 0;
    }
    public String[] getAllString() {
        // TODO(#3)
        return null;
    }
    public int getVal(String a0) {
        // TODO(#3)
        return 0;
    }
    public int getLogicalValue(int a0, String a1) {
        // TODO(#3)
        return 0;
    }
    public boolean isIfLogical() {
        // TODO(#3)
        return false;
    }
    public int[] getIntsDefaultNum(int a0, int a1) {
        // TODO(#3)
        return null;
    }
    public int[] getIntsDefaultNumValue(int a0, int a1, int a2) {
        // TODO(#3)
        return null;
    }
    public int getIntDefaultValue(int a0, int a1) {
        // TODO(#3)
        return 0;
    }
    public String[] getScriptStr(String a0, char a1) {
        // TODO(#3)
        return null;
    }
    public String getParamIndex(int a0) {
        // TODO(#3)
        return null;
    }
    public String[] getStres(int a0) {
        // TODO(#3)
        return null;
    }
    public String[] getStrsDefaultNum(int a0, int a1) {
        // TODO(#3)
        return null;
    }
}
