/*
 * Appends the static PangleAdapter.h() value, then separator, and returns the same builder.
 */
package com.applovin.impl.sdk.utils;

public final class s1 {

    public static StringBuilder a(StringBuilder builder, char separator) {
        builder.append(PangleAdapter.h());
        builder.append(separator);
        return builder;
    }
}
