/*
 * Receives bundle events under either name. The two defaults forward to each other, so at least
 * one must be overridden.
 */
package com.applovin.impl.sdk.utils;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public interface BundleListener {

    default void a(@NotNull String canonicalName, @NotNull m adSpec, @NotNull Bundle bundle) { onBundleEvent(canonicalName, adSpec, bundle); }

    default void onBundleEvent(@NotNull String eventName, @NotNull m adSpec, @NotNull Bundle bundle) { a(eventName, adSpec, bundle); }
}
