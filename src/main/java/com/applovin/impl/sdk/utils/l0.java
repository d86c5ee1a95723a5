/*
 * Builds a set of constant strings once, when the class loads, each from a pair of byte arrays
 * passed to I1.a. It also holds a singleton instance, a one-element list and two nested holder
 * classes that fill their strings the same way. Callers read the fields directly. Nothing is
 * recomputed after loading, so every value stays fixed for as long as the class is loaded.
 */
package com.applovin.impl.sdk.utils;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

import unnamed.StringDecoder;

/**
 * Has no instance state; the singleton in a only gives callers an object on which to call a() and
 * b().
 */
public final class l0 {
    // Constant strings, decoded once when the class is initialised.
    @NotNull
    public static final String b = I1.a(new byte[]{},
            new byte[]{});
    @NotNull
    public static final String c = I1.a(new byte[]{},
            new byte[]{});
    @NotNull
    public static final String d = I1.a(new byte[]{},
            new byte[]{});
    @NotNull
    public static final String e = I1.a(new byte[]{}, new byte[]{});
    @NotNull
    public static final String f = I1.a(new byte[]{},
            new byte[]{});
    @NotNull
    public static final String g = I1.a(new byte[]{},
            new byte[]{});
    @NotNull
    public static final String h = I1.a(new byte[]{},
            new byte[]{});
    @NotNull
    public static final String i = I1.a(new byte[]{}, new byte[]{});
    @NotNull
    public static final String j = I1.a(new byte[]{},
            new byte[]{});
    @NotNull
    public static final String k = I1.a(new byte[]{},
            new byte[]{});
    @NotNull
    public static final String l = I1.a(new byte[]{}, new byte[]{});
    @NotNull
    public static final String m = I1.a(new byte[]{},
            new byte[]{});
    @NotNull
    public static final String n = I1.a(new byte[]{}, new byte[]{});
    @NotNull
    public static final String o = I1.a(new byte[]{},
            new byte[]{});
    @NotNull
    public static final String p = I1.a(new byte[]{}, new byte[]{});
    @NotNull
    public static final String q = I1.a(new byte[]{}, new byte[]{});
    @NotNull
    public static final String r = I1.a(new byte[]{},
            new byte[]{});
    @NotNull
    public static final String s = I1.a(new byte[]{},
            new byte[]{});
    @NotNull
    public static final String t = I1.a(new byte[]{}, new byte[]{});
    @NotNull
    public static final String u = I1.a(new byte[]{}, new byte[]{});
    @NotNull
    public static final String v = I1.a(new byte[]{}, new byte[]{});
    @NotNull
    public static final String w = I1.a(new byte[]{},
            new byte[]{});
    @NotNull
    public static final String x = I1.a(new byte[]{},
            new byte[]{});
    @NotNull
    public static final String y = I1.a(new byte[]{}, new byte[]{});
    @NotNull
    public static final String z = I1.a(new byte[]{}, new byte[]{});
    @NotNull
    public static final String A = I1.a(new byte[]{}, new byte[]{});
    @NotNull
    public static final String B = I1.a(new byte[]{}, new byte[]{});
    @NotNull
    public static final String C = I1.a(new byte[]{}, new byte[]{});
    @NotNull
    public static final String D = I1.a(new byte[]{}, new byte[]{});
    @NotNull
    public static final String E = I1.a(new byte[]{}, new byte[]{});
    @NotNull
    public static final String F = I1.a(new byte[]{},
            new byte[]{});
    @NotNull
    public static final String G = I1.a(new byte[]{}, new byte[]{});
    @NotNull
    public static final String H = I1.a(new byte[]{},
            new byte[]{});
    @NotNull
    public static final String I = I1.a(new byte[]{},
            new byte[]{});
    @NotNull
    public static final String J = I1.a(new byte[]{}, new byte[]{});
    /**
     * Declared after all the string fields, so static initialisation has already assigned them by
     * the time this instance is created.
     */
    @NotNull
    public static final l0 a = new l0();
    /**
     * Built by listOf from a one-element array, so the list holds exactly one string; a() hands
     * out this same object, so every caller shares it.
     */
    @NotNull
    public static final List<String> K = CollectionsKt.listOf(new String[]{I1.a(new byte[]{}, new byte[]{})});

    /**
     * Returns the shared K itself rather than a new list on each call.
     */
    @NotNull
    public final List<String> a() {
        return K;
    }

    /**
     * Always reports false; it reads no field and uses no input.
     */
    public final boolean b() {
        return false;
    }

    /**
     * Holder whose b is set by its field initialiser and whose c, d and e are set in the static
     * block. Both run once, in source order, the first time this nested class is used, separately
     * from the outer class's initialisation.
     */
    public static final class a {
        @NotNull
        public static final String b = I1.a(new byte[]{}, new byte[]{});
        @NotNull
        public static final String c;
        @NotNull
        public static final String d;
        @NotNull
        public static final String e;
        @NotNull
        public static final a a;

        static {
            byte[] data = {};
            // Reads I1.a once into a local and reuses it for the three assignments below.
            StringDecoder decoder = I1.a;
            // The local data serves only as the first input here and is not used again.
            c = decoder.decode(data, new byte[]{});
            d = decoder.decode(new byte[]{},
                    new byte[]{});
            e = decoder.decode(new byte[]{}, new byte[]{});
            // Created last, after all four strings are assigned, so the singleton never exists
            // alongside an unset string field.
            a = new a();
        }
    }

    /**
     * Same pattern as class a but with three strings, b, c and d, and its own singleton assigned
     * last in the static block.
     */
    public static final class b {
        @NotNull
        public static final String b = I1.a(new byte[]{},
                new byte[]{});
        @NotNull
        public static final String c;
        @NotNull
        public static final String d;
        @NotNull
        public static final b a;

        static {
            byte[] data = {};
            StringDecoder decoder = I1.a;
            c = decoder.decode(data, new byte[]{});
            d = decoder.decode(new byte[]{},
                    new byte[]{});
            a = new b();
        }
    }
}
