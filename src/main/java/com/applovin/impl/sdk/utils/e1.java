package com.applovin.impl.sdk.utils;

public final class e1 {

    public static StringBuilder a(g1 networkAdapter, StringBuilder builder, char suffix) {

        builder.append(networkAdapter.b());
        builder.append(suffix);

        return builder;
    }
}
