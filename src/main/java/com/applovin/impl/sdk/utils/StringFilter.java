/*
 * Declares string checks in two pairs, a with isBlocked and b with isAllowed. Each default calls
 * its partner, so an implementer overrides one side of each pair.
 */
package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

public interface StringFilter {
    default boolean a(@NotNull String str) { return isBlocked(str); }

    default boolean b(@NotNull String str) { return isAllowed(str); }

    default boolean isBlocked(@NotNull String str) { return a(str); }

    default boolean isAllowed(@NotNull String str) { return b(str); }
}
