/*
 * Holds one FacebookEventTracker, created when the class loads; a() returns that same instance on
 * every call.
 */
package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

public final class o0 {

    @NotNull
    public static final o0 a = new o0();
    @NotNull
    public static final FacebookEventTracker b = new FacebookEventTracker();

    @NotNull
    public final FacebookEventTracker a() {
        return b;
    }
}
