package com.sy.main;

/** Marks the classes that work with the game states (XCanvas.state). */
public interface IState {
}
