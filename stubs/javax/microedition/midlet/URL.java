/*
 * Stand-in for a handset vendor's javax.microedition.midlet.URL (not part of MIDP):
 * getResourceAsStream reads a resource from the class path.
 */
package javax.microedition.midlet;

import java.io.InputStream;

public class URL {
    public static InputStream getResourceAsStream(String name) {
        return URL.class.getResourceAsStream(name);
    }
}
