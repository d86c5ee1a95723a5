/*
 * Appends source.b() and then separator to builder, and returns that builder so calls can chain.
 */
package com.applovin.impl.sdk.utils;

public final class r1 {

    public static StringBuilder a(PangleAdapter source, StringBuilder builder, char separator) {
        builder.append(source.b());
        builder.append(separator);
        return builder;
    }
}
