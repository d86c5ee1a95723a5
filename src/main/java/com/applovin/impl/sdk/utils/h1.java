package com.applovin.impl.sdk.utils;

public final class h1 {

    public static StringBuilder a(j1 packageAdapter, StringBuilder builder, char separator) {

        builder.append(packageAdapter.b());
        builder.append(separator);

        return builder;
    }
}
