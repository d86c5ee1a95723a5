package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

public interface A0 {
    void a(@NotNull D adSession);

    void a(@NotNull T0 callback);

    void a(@NotNull String key, boolean enabled);
}
