package com.applovin.impl.sdk.utils;

public final class b0 {

    public static StringBuilder a(StringBuilder builder, char suffix) {
        builder.append(c0.h());
        builder.append(suffix);

        return builder;
    }
}
