package com.lx.sms;

public interface PayedCallback {
    void callback(boolean a0);
}
