/*
 * Groups strings and key getters that are all produced by decoding through J.a.
 */
package okhttp3.internal.connection;

public final class h {

    public static final class a {
        /**
         * Decoded once when the class loads; AdjustTracker.resolveEventToken compares event labels
         * with it.
         */
        public static final String h = J.a(new byte[]{}, new byte[]{});
    }

    public static final class c {
        public static final c a = new c();

        /**
         * Each getter decodes again on every call, so nothing is cached here.
         */
        public String deviceIdKey() {
            return J.a(new byte[]{}, new byte[]{});
        }

        public String installIdKey() {
            return J.a(new byte[]{}, new byte[]{});
        }

        public String regionCodeKey() {
            return J.a(new byte[]{}, new byte[]{});
        }

        public String appNameKey() {
            return J.a(new byte[]{}, new byte[]{});
        }

        public String f() {
            return J.a(new byte[]{}, new byte[]{});
        }

        public String advertisingIdKey() {
            return J.a(new byte[]{}, new byte[]{});
        }
    }
}
