package com.sy.main;

public interface ITFMap {
    // TODO(#4)
}
