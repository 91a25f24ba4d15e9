package com.sy.version1;

public class Sound {
    public boolean isOpen;
    public Sound(String a0) {
        // TODO(#3)
    }
    public void start() {
        // TODO(#3)
    }
    public void stop() {
        // TODO(#3)
    }
}
