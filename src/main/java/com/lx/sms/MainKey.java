package com.lx.sms;

public class MainKey {
    public static int transKey(int a0) {
        // TODO(#2)
        return 0;
    }
    public static void set_Moto(boolean a0) {
        // TODO(#2)
    }
}
