package com.applovin.impl.sdk.utils;

public final class f1 {
    public static StringBuilder a(StringBuilder builder, char suffix) {
        builder.append(g1.g());
        builder.append(suffix);

        return builder;
    }
}
