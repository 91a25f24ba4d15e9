package com.sy.version1;

import java.io.InputStream;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

/**
 * Background music: a MIDI file of the class path played in a loop. isOpen tells whether the
 * music is on (start turns it on, stop off). A missing file or a failing player plays nothing.
 */
public class Sound {
    public boolean isOpen;
    private Player player;

    public Sound(String path) {
        try {
            InputStream in = Component.getResourceAsStream(path);
            if (in != null) {
                player = Manager.createPlayer(in, "audio/midi");
                player.realize();
                player.setLoopCount(-1);
            }
        } catch (Exception e) {
            player = null;
        }
    }

    public void start() {
        isOpen = true;
        try {
            if (player != null) {
                player.start();
            }
        } catch (Exception e) {
        }
    }

    public void stop() {
        isOpen = false;
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
        }
    }
}
