package com.lx.sms;

/** Told the end of a purchase when the pay screen is left: true when the fee is paid in full. */
public interface PayedCallback {
    void callback(boolean isPayed);
}
