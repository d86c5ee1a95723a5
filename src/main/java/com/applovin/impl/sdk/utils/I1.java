package com.applovin.impl.sdk.utils;

import unnamed.StringDecoder2;

public final class I1 {

    public static final StringDecoder2 a = new StringDecoder2();

    public static final StringDecoder2 decoder = a;

    public static String a(byte[] encoded, byte[] key) {
        return a.decode(encoded, key);
    }

    public static String decode(byte[] encoded, byte[] key) {
        return a.decode(encoded, key);
    }
}
