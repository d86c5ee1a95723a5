package com.applovin.impl.sdk.utils;

public final class N0 {

    public static StringBuilder a(String initialContent) {
        return new StringBuilder().append(initialContent);
    }
}
