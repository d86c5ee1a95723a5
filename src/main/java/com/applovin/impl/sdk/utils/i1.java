package com.applovin.impl.sdk.utils;

public final class i1 {

    public static StringBuilder a(StringBuilder builder, char suffix) {
        builder.append(j1.i());
        builder.append(suffix);

        return builder;
    }
}
