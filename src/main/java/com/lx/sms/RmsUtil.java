package com.lx.sms;

public class RmsUtil {
    public static SMSPackInfoVO loadFromRecordStore(String a0, String a1, String a2, String a3, int a4, int a5) {
        // TODO(#7)
        return null;
    }
    public static void savePayResult(SMSPackInfoVO a0, String a1, String a2, String a3, String a4, int a5, int a6) {
        // TODO(#7)
    }
}
