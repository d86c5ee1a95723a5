/*
 * Holds the nested singleton n1.b with strings produced by I1.a. t0 is computed once when the
 * class loads, while a() and e() compute a value on every call.
 */
package com.applovin.impl.sdk.utils;

public final class n1 {

    public static final class b {
        public static final b a = new b();

        public static final String t0 = I1.a(new byte[]{}, new byte[]{});

        public String a() {
            return I1.a(new byte[]{}, new byte[]{});
        }

        public String e() {
            return I1.a(new byte[]{}, new byte[]{});
        }
    }
}
