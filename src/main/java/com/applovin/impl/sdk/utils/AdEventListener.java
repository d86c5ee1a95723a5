/*
 * Pairs each short callback name with a descriptive one, and each of the two forwards to the
 * other. An implementation may override either name, but it must override at least one of each
 * pair, or the two defaults call each other without end.
 */
package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

public interface AdEventListener {
    default void a(@NotNull D adSession) { onRequestComplete(adSession); }

    default void a(@NotNull ResultCallback callback) { onResultReady(callback); }

    default void a(@NotNull String key, boolean enabled) { onKeyChanged(key, enabled); }

    default void onRequestComplete(@NotNull D adSession) { a(adSession); }

    default void onResultReady(@NotNull ResultCallback callback) { a(callback); }

    default void onKeyChanged(@NotNull String key, boolean enabled) { a(key, enabled); }
}
