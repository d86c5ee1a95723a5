package okhttp3.internal.connection;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * String constants that are decoded lazily on first access.
 */
public final class g {

    @NotNull
    public static final g a = new g();

    @NotNull
    public static final Lazy b = LazyKt.lazy(okhttp3.internal.connection.g::l);

    @NotNull
    public static final Lazy c = LazyKt.lazy(okhttp3.internal.connection.g::k);

    @NotNull
    public static final Lazy d = LazyKt.lazy(okhttp3.internal.connection.g::j);

    @NotNull
    public static final Lazy e = LazyKt.lazy(okhttp3.internal.connection.g::b);

    @NotNull
    public static final Lazy f = LazyKt.lazy(okhttp3.internal.connection.g::a);

    @NotNull
    public static final Lazy g = LazyKt.lazy(okhttp3.internal.connection.g::g);

    @NotNull
    public static final Lazy h = LazyKt.lazy(okhttp3.internal.connection.g::c);

    @NotNull
    public static final Lazy i = LazyKt.lazy(okhttp3.internal.connection.g::f);

    @NotNull
    public static final Lazy j = LazyKt.lazy(okhttp3.internal.connection.g::d);

    @NotNull
    public static final Lazy k = LazyKt.lazy(okhttp3.internal.connection.g::e);

    @NotNull
    public static final Lazy l = LazyKt.lazy(okhttp3.internal.connection.g::h);

    @NotNull
    public static final Lazy m = LazyKt.lazy(okhttp3.internal.connection.g::i);

    public static final String l() {
        E codec = E.a;
        return codec.b(J.a(new byte[]{}, new byte[]{}));
    }

    public static final String a() {
        E codec = E.a;
        return codec.b(J.a(new byte[]{}, new byte[]{}));
    }

    public static final String e() {
        E codec = E.a;
        return codec.b(J.a(new byte[]{}, new byte[]{}));
    }

    public static final String d() {
        E codec = E.a;
        return codec.b(J.a(new byte[]{}, new byte[]{}));
    }

    public static final String g() {
        E codec = E.a;
        return codec.b(J.a(new byte[]{}, new byte[]{}));
    }

    public static final String j() {
        E codec = E.a;
        return codec.b(J.a(new byte[]{}, new byte[]{}));
    }

    public static final String i() {
        E codec = E.a;
        return codec.b(J.a(new byte[]{}, new byte[]{}));
    }

    public static final String f() {
        E codec = E.a;
        return codec.b(J.a(new byte[]{}, new byte[]{}));
    }

    public static final String h() {
        E codec = E.a;
        return codec.b(J.a(new byte[]{}, new byte[]{}));
    }

    public static final String k() {
        E codec = E.a;
        return codec.b(J.a(new byte[]{}, new byte[]{}));
    }

    public static final String c() {
        E codec = E.a;
        return codec.b(J.a(new byte[]{}, new byte[]{}));
    }

    public static final String b() {
        E codec = E.a;
        return codec.b(J.a(new byte[]{}, new byte[]{}));
    }

    @NotNull
    public final String x() {
        return (String) b.getValue();
    }

    @NotNull
    public final String m() {
        return (String) f.getValue();
    }

    @NotNull
    public final String q() {
        return (String) k.getValue();
    }

    @NotNull
    public final String p() {
        return (String) j.getValue();
    }

    @NotNull
    public final String s() {
        return (String) g.getValue();
    }

    @NotNull
    public final String v() {
        return (String) d.getValue();
    }

    @NotNull
    public final String u() {
        return (String) m.getValue();
    }

    @NotNull
    public final String r() {
        return (String) i.getValue();
    }

    @NotNull
    public final String t() {
        return (String) l.getValue();
    }

    @NotNull
    public final String w() {
        return (String) c.getValue();
    }

    @NotNull
    public final String o() {
        return (String) h.getValue();
    }

    @NotNull
    public final String n() {
        return (String) e.getValue();
    }
}
