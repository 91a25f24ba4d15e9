/*
 * Stand-in for the SMS service, which is the game's billing: MicroEmulator's Connector finds
 * the "sms" protocol here. No SMS leaves this machine. Sending answers unpaid (IOException),
 * always, unless a test's own call to setAccept(true) has told it to accept.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements ClosedConnection, MessageConnection {
    private static boolean accept;

    /** Only tests call this. */
    public static void setAccept(boolean b) {
        accept = b;
    }

    public javax.microedition.io.Connection open(String name) throws IOException {
        return new Connection();
    }

    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message message) throws IOException {
        if (!accept) {
            throw new IOException("SMS not sent: no billing service");
        }
    }

    public void close() {
    }

    private static class Text implements TextMessage {
        public void setPayloadText(String s) {
        }
    }
}
