/*
 * Appends I1.a's result for data and key, then value in decimal, and returns the same builder.
 */
package com.applovin.impl.sdk.utils;

public final class o {

    public static StringBuilder a(byte[] data, byte[] key, StringBuilder builder, int value) {
        builder.append(I1.a(data, key));
        builder.append(value);
        return builder;
    }
}
