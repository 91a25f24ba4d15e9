package com.sy.version1;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Image;

/**
 * A package of resources: a folder on the class path. <code>new Z1("/data.z1")</code> reads entry
 * <code>x</code> (or <code>/x</code>, the same entry) from the resource <code>/data.z1/x</code>.
 * Missing entries give null (false for isHave).
 */
public class Z1 {
    private String name;
    private String folder;

    public Z1(String name) {
        this.name = name;
        folder = name.startsWith("/") ? name : "/" + name;
    }

    private InputStream open(String entry) {
        return Component.getResourceAsStream(folder + (entry.startsWith("/") ? "" : "/") + entry);
    }

    public boolean isHave(String entry) {
        InputStream in = open(entry);
        if (in == null) {
            return false;
        }
        try {
            in.close();
        } catch (IOException e) {
        }
        return true;
    }

    /** The entry's bytes, or null. */
    public byte[] getByte(String entry) {
        InputStream in = open(entry);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** The entry decoded as a PNG, or null. */
    public Image getImage(String entry) {
        byte[] b = getByte(entry);
        if (b == null) {
            return null;
        }
        return Image.createImage(b, 0, b.length);
    }

    /** The entry as UTF-8 text, or null. */
    public String getString(String entry) {
        byte[] b = getByte(entry);
        if (b == null) {
            return null;
        }
        try {
            return new String(b, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /** The name given to the constructor. */
    public String getName() {
        return name;
    }
}
