package okhttp3.internal.connection;

public final class h {

    public static final class a {
        public static final String h = J.a(new byte[]{}, new byte[]{});
    }

    public static final class c {
        public static final c a = new c();

        public String a() {
            return J.a(new byte[]{}, new byte[]{});
        }

        public String b() {
            return J.a(new byte[]{}, new byte[]{});
        }

        public String d() {
            return J.a(new byte[]{}, new byte[]{});
        }

        public String e() {
            return J.a(new byte[]{}, new byte[]{});
        }

        public String f() {
            return J.a(new byte[]{}, new byte[]{});
        }

        public String g() {
            return J.a(new byte[]{}, new byte[]{});
        }

        public String deviceIdKey() {
            return a();
        }

        public String installIdKey() {
            return b();
        }

        public String regionCodeKey() {
            return d();
        }

        public String appNameKey() {
            return e();
        }

        public String advertisingIdKey() {
            return g();
        }
    }
}
