package com.applovin.impl.sdk.utils;

public final class I {

    public static StringBuilder a(String format, char suffix) {
        return new StringBuilder().append(format).append(suffix);
    }
}
