package com.sy.version1;

public interface IWay {
    // TODO(#3)
}
