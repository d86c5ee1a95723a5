/*
 * Declares the request, start, error, complete, cancel and retry callbacks, plus a shouldHandle
 * query. Each short name and its descriptive partner forward to each other, so an implementer must
 * override at least one of each pair. The nested bridge handles the omitted reward flag for the
 * three-argument request callback.
 */
package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

import unnamed.AdError3;

public interface EventListener {
    default void a(@NotNull D adSession, @NotNull AdError3 adError, boolean reward) { onRequest(adSession, adError, reward); }

    default void a(@NotNull y adRequest) { onStart(adRequest); }

    default void a(@NotNull y adRequest, @NotNull k bidInfo) { onError(adRequest, bidInfo); }

    default boolean a(@NotNull String canonicalName) { return shouldHandle(canonicalName); }

    default void b(@NotNull y adRequest) { onComplete(adRequest); }

    default void c(@NotNull y adRequest) { onCancel(adRequest); }

    default void d(@NotNull y adRequest) { onRetry(adRequest); }


    default void onRequest(@NotNull D adSession, @NotNull AdError3 adError, boolean reward) { a(adSession, adError, reward); }

    default void onStart(@NotNull y adRequest) { a(adRequest); }

    default void onError(@NotNull y adRequest, @NotNull k bidInfo) { a(adRequest, bidInfo); }

    default boolean shouldHandle(@NotNull String canonicalName) { return a(canonicalName); }

    default void onComplete(@NotNull y adRequest) { b(adRequest); }

    default void onCancel(@NotNull y adRequest) { c(adRequest); }

    default void onRetry(@NotNull y adRequest) { d(adRequest); }

    final class a {

        // Default-argument bridge: bit 4 of the mask selects false for the flag.
        public static void a(EventListener listener, D adSession, AdError3 adError, boolean reward, int mask, Object marker) {
            // Kotlin's default-argument bridge passes null here, so any other marker throws.
            if (marker != null) {
                throw new UnsupportedOperationException(I1.a(new byte[]{}, new byte[]{}));
            }
            // e.g. mask 4 with reward true delivers false, and mask 0 keeps true.
            listener.a(adSession, adError, (mask & 4) != 0 ? false : reward);
        }
    }
}
