package com.sy.main;

public interface IState {
    // TODO(#4)
}
