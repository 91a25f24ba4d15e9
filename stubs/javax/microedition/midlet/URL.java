package javax.microedition.midlet;

import java.io.InputStream;

public class URL {
    public static InputStream getResourceAsStream(String a0) {
        // TODO(#2)
        return null;
    }
}
