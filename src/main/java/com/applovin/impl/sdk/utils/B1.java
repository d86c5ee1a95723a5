package com.applovin.impl.sdk.utils;

import unnamed.StringDecoder2;

public final class B1 {

    public static String a(StringDecoder2 decoder, byte[] encoded, byte[] key, StringBuilder builder) {

        builder.append(decoder.decode(encoded, key));

        return builder.toString();
    }
}
