package com.lx.sms;

/** Marker of a screen that takes the game's key codes (MainKey); no member is read through it. */
public interface IKey2 {
}
