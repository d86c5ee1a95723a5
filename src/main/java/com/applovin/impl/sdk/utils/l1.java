/*
 * Appends the result of decode for data and key, then suffix, to the caller's builder and returns
 * the builder's whole text.
 */
package com.applovin.impl.sdk.utils;

import unnamed.StringDecoder;

public final class l1 {

    public static String a(StringDecoder decoder, byte[] data, byte[] key,
                           StringBuilder builder, String suffix) {
        builder.append(decoder.decode(data, key));
        builder.append(suffix);
        return builder.toString();
    }
}
