/*
 * Pairs each short name with a descriptive callback, and the two defaults forward to each other,
 * so an implementer overrides at least one of each pair. shouldHandle returns its answer through
 * the same round trip.
 */
package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

public interface AdLoadListener2 {
    default void a(@NotNull y adRequest) { onStart(adRequest); }

    default boolean a(@NotNull String canonicalName) { return shouldHandle(canonicalName); }

    default void b(@NotNull y adRequest) { onComplete(adRequest); }

    default void c(@NotNull y adRequest) { onCancel(adRequest); }

    default void d(@NotNull y adRequest) { onRetry(adRequest); }

    default void onStart(@NotNull y adRequest) { a(adRequest); }

    default boolean shouldHandle(@NotNull String canonicalName) { return a(canonicalName); }

    default void onComplete(@NotNull y adRequest) { b(adRequest); }

    default void onCancel(@NotNull y adRequest) { c(adRequest); }

    default void onRetry(@NotNull y adRequest) { d(adRequest); }
}
