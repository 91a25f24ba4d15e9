package com.sy.version1;

/** Marker interface: no member of it is read. */
public interface IWay {
}
