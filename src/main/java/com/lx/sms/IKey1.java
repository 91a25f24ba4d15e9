package com.lx.sms;

/** Marker of the pay screen's key handling; no member is read through it. */
public interface IKey1 {
}
