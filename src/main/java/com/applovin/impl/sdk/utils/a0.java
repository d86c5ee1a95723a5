package com.applovin.impl.sdk.utils;

public final class a0 {

    public static StringBuilder a(c0 adsAdapter, StringBuilder builder, char suffix) {

        builder.append(adsAdapter.b());
        builder.append(suffix);

        return builder;
    }
}
