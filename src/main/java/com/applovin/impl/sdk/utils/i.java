package com.applovin.impl.sdk.utils;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface i {
    @NotNull
    A0 a(boolean z, @Nullable A0 adEventListener, @NotNull C1 adLoadManager);

    @NotNull
    V a(@NotNull y adRequest);

    @Nullable
    x0 a(@NotNull D adSession);

    @NotNull
    ConcurrentHashMap<String, V> a();
}
