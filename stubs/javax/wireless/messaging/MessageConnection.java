package javax.wireless.messaging;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
    String TEXT_MESSAGE = null;
    Message newMessage(String a0);
    void send(Message a0);
}
