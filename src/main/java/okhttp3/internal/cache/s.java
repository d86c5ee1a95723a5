/*
 * Forwards string decoding to J.a. The private constructor keeps the class from being
 * instantiated.
 */
package okhttp3.internal.cache;

import okhttp3.internal.connection.J;

public final class s {
    private s() {
    }

    public static String a(byte[] data, byte[] key) {
        return J.a(data, key);
    }
}
