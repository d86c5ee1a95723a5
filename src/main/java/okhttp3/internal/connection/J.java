/*
 * Holds one shared StringDecoder2 and a static shortcut a(encoded, key) that decodes through it.
 */
package okhttp3.internal.connection;

import unnamed.StringDecoder2;

public final class J {

    public static final StringDecoder2 a = new StringDecoder2();

    public static String a(byte[] encoded, byte[] key) {
        return a.decode(encoded, key);
    }
}
