/*
 * Provides twelve strings, each produced once on first read and then cached. Each static Lazy
 * field wraps one static method, and each instance accessor returns one field's value, so callers
 * go through the singleton g.a. Each static method passes two byte arrays to J.a and returns codec
 * E.a's b applied to that result. Fields and methods are paired by reference, not by matching
 * letters: field b runs l(), field f runs a(), field e runs b(), and so on.
 */
package okhttp3.internal.connection;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * String constants that are decoded lazily on first access.
 */
public final class g {

    /**
     * Only instance of g; the accessor methods below are instance methods, so callers reach them
     * through this field.
     */
    @NotNull
    public static final g a = new g();

    /**
     * LazyKt.lazy with no mode argument is synchronized, so l() runs at most once even under
     * concurrent first reads; later reads return the cached string. Read by x().
     */
    @NotNull
    public static final Lazy<String> b = LazyKt.lazy(okhttp3.internal.connection.g::l);

    /**
     * Runs k() once; read by w().
     */
    @NotNull
    public static final Lazy<String> c = LazyKt.lazy(okhttp3.internal.connection.g::k);

    /**
     * Runs j() once; read by v().
     */
    @NotNull
    public static final Lazy<String> d = LazyKt.lazy(okhttp3.internal.connection.g::j);

    /**
     * Runs b() once; read by n().
     */
    @NotNull
    public static final Lazy<String> e = LazyKt.lazy(okhttp3.internal.connection.g::b);

    /**
     * Runs a() once; read by m().
     */
    @NotNull
    public static final Lazy<String> f = LazyKt.lazy(okhttp3.internal.connection.g::a);

    @NotNull
    public static final Lazy<String> g = LazyKt.lazy(okhttp3.internal.connection.g::g);

    @NotNull
    public static final Lazy<String> h = LazyKt.lazy(okhttp3.internal.connection.g::c);

    @NotNull
    public static final Lazy<String> i = LazyKt.lazy(okhttp3.internal.connection.g::f);

    @NotNull
    public static final Lazy<String> j = LazyKt.lazy(okhttp3.internal.connection.g::d);

    @NotNull
    public static final Lazy<String> k = LazyKt.lazy(okhttp3.internal.connection.g::e);

    @NotNull
    public static final Lazy<String> l = LazyKt.lazy(okhttp3.internal.connection.g::h);

    @NotNull
    public static final Lazy<String> m = LazyKt.lazy(okhttp3.internal.connection.g::i);

    /**
     * Called directly, this runs the codec again on every call; only reads through a Lazy field
     * are cached. The method letter does not match its field: l() feeds field b.
     */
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

    /**
     * Accessor letters differ from field letters: x() reads b, m() reads f, q() reads k, p() reads
     * j, s() reads g, v() reads d, u() reads m, r() reads i, t() reads l, w() reads c, o() reads h
     * and n() reads e.
     */
    @NotNull
    public final String x() {
        return b.getValue();
    }

    @NotNull
    public final String m() {
        return f.getValue();
    }

    @NotNull
    public final String q() {
        return k.getValue();
    }

    @NotNull
    public final String p() {
        return j.getValue();
    }

    @NotNull
    public final String s() {
        return g.getValue();
    }

    @NotNull
    public final String v() {
        return d.getValue();
    }

    @NotNull
    public final String u() {
        return m.getValue();
    }

    @NotNull
    public final String r() {
        return i.getValue();
    }

    @NotNull
    public final String t() {
        return l.getValue();
    }

    @NotNull
    public final String w() {
        return c.getValue();
    }

    @NotNull
    public final String o() {
        return h.getValue();
    }

    @NotNull
    public final String n() {
        return e.getValue();
    }
}
