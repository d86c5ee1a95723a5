package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

public interface A0 {
    default void a(@NotNull D adSession) { onRequestComplete(adSession); }

    default void a(@NotNull T0 callback) { onResultReady(callback); }

    default void a(@NotNull String key, boolean enabled) { onKeyChanged(key, enabled); }

    default void onRequestComplete(@NotNull D adSession) { a(adSession); }

    default void onResultReady(@NotNull T0 callback) { a(callback); }

    default void onKeyChanged(@NotNull String key, boolean enabled) { a(key, enabled); }
}
