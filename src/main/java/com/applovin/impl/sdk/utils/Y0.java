package com.applovin.impl.sdk.utils;

public final class Y0 {

    public static StringBuilder a(a1 mediationAdapter, StringBuilder builder, char suffix) {

        builder.append(mediationAdapter.b());
        builder.append(suffix);

        return builder;
    }
}
