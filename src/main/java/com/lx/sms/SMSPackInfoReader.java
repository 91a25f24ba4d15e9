package com.lx.sms;

public class SMSPackInfoReader {
    public static SMSPackInfoVO getSMSPackInfo(String a0, String a1, String a2, String a3, int a4, int a5) {
        // TODO(#7)
        return null;
    }
}
