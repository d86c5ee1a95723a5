/*
 * Declares a result callback whose a and onResult defaults each call the other, so an implementer
 * overrides one of them.
 */
package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

import unnamed.AdError3;

public interface ResultCallback {

    default void a(boolean isValid, @NotNull AdError3 spec) { onResult(isValid, spec); }

    default void onResult(boolean isValid, @NotNull AdError3 spec) { a(isValid, spec); }
}
