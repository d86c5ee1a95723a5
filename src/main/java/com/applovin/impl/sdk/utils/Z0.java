package com.applovin.impl.sdk.utils;

public final class Z0 {

    public static StringBuilder a(StringBuilder builder, char suffix) {
        builder.append(a1.i());
        builder.append(suffix);

        return builder;
    }
}
