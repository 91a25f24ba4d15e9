package com.lx.sms;

public interface IKey2 {
    // TODO(#7)
}
