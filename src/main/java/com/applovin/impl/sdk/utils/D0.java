package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

import unnamed.AdError3;

public interface D0 {
    void a(@NotNull D adSession);

    void a(@NotNull D adSession, @NotNull AdError3 adError);

    void b(@NotNull D adSession);
    void b(@NotNull D adSession, @NotNull AdError3 adError);

    void c(@NotNull D adSession);
    void d(@NotNull D adSession);
    void e(@NotNull D adSession);

    void onLoadingClose(int visibilityState);

    final class a {

        public static void a(@NotNull D0 loadingListener, int i) {
        }
    }
}
