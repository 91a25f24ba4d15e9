package com.sy.main;

/** Marks the classes that work with the map. */
public interface ITFMap {
}
