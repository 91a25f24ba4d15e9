package javax.wireless.messaging;

public interface Message {
    // TODO(#2)
}
