package com.lx.sms;

public interface IKey1 {
    // TODO(#7)
}
