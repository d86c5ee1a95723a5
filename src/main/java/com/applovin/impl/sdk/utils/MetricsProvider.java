/*
 * Each short default method is paired with a descriptive one, and each side of a pair calls the
 * other. An implementation must therefore override at least one method of every pair for a call to
 * return.
 */
package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

public interface MetricsProvider {

    default int a(@NotNull w adFormat) { return getPriority(adFormat); }

    default void a(@NotNull D adSession) { clear(adSession); }

    default int b(@NotNull w adFormat) { return getRank(adFormat); }

    default void b(@NotNull D adSession) { reset(adSession); }

    default double c(@NotNull w adFormat) { return getScore(adFormat); }

    default int getPriority(@NotNull w adFormat) { return a(adFormat); }

    default void clear(@NotNull D adSession) { a(adSession); }

    default int getRank(@NotNull w adFormat) { return b(adFormat); }

    default void reset(@NotNull D adSession) { b(adSession); }

    default double getScore(@NotNull w adFormat) { return c(adFormat); }
}
