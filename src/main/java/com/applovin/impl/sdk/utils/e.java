package com.applovin.impl.sdk.utils;

import unnamed.StringDecoder2;

public final class e {

    public static StringBuilder a(StringDecoder2 decoder, byte[] encoded, byte[] key, StringBuilder builder, String value) {
        builder.append(decoder.decode(encoded, key));
        builder.append(value);
        return builder;
    }
}
