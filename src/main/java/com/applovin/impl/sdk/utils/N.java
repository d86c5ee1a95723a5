package com.applovin.impl.sdk.utils;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class N {

    @NotNull
    public static final N a = new N();

    public static final l c() {
        l.b.getClass();
        return (l) l.b().getValue();
    }

    static {
        b = LazyKt.lazy(N::c);
    }

    @NotNull
    public static final Lazy b;

    @NotNull
    public final synchronized l a() {
        return (l) b.getValue();
    }

    public final l b() {
        return (l) b.getValue();
    }
}
