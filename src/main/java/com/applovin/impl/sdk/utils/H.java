package com.applovin.impl.sdk.utils;

public final class H {

    public static StringBuilder a(byte[] encoded, byte[] key, StringBuilder builder, String message) {

        builder.append(I1.a(encoded, key));
        builder.append(message);

        return builder;
    }
}
