package com.applovin.impl.sdk.utils;

import unnamed.AdError3;
import unnamed.StringDecoder2;

public final class L {

    public static String a(StringDecoder2 decoder, byte[] encoded, byte[] key, StringBuilder builder, AdError3 spec) {

        builder.append(decoder.decode(encoded, key));
        builder.append(spec);

        return builder.toString();
    }
}
