package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

import unnamed.AdError3;

public interface v0 {
    void a(@NotNull D adSession, @NotNull AdError3 adError, boolean reward);

    void a(@NotNull y adRequest);

    void a(@NotNull y adRequest, @NotNull k bidInfo);

    boolean a(@NotNull String canonicalName);

    void b(@NotNull y adRequest);

    void c(@NotNull y adRequest);

    void d(@NotNull y adRequest);

    final class a {

        // Default-argument bridge: bit 4 of the mask selects false for the flag.
        public static void a(v0 listener, D adSession, AdError3 adError, boolean reward, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException(I1.a(new byte[]{}, new byte[]{}));
            }
            listener.a(adSession, adError, (mask & 4) != 0 ? false : reward);
        }
    }
}
