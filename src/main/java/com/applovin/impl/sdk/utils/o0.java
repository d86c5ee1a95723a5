package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

public final class o0 {

    @NotNull
    public static final o0 a = new o0();
    @NotNull
    public static final s0 b = new s0();

    @NotNull
    public final s0 a() {
        return b;
    }
}
