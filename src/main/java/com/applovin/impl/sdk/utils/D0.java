package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

import unnamed.AdError3;

public interface D0 {
    default void a(@NotNull D adSession) { onLoadStart(adSession); }

    default void a(@NotNull D adSession, @NotNull AdError3 adError) { onLoadStartWithSpec(adSession, adError); }

    default void b(@NotNull D adSession) { onLoadSuccess(adSession); }
    default void b(@NotNull D adSession, @NotNull AdError3 adError) { onLoadSuccessWithSpec(adSession, adError); }

    default void c(@NotNull D adSession) { onLoadFailed(adSession); }
    default void d(@NotNull D adSession) { onLoadCancelled(adSession); }
    default void e(@NotNull D adSession) { onLoadFinished(adSession); }

    void onLoadingClose(int visibilityState);

    default void onLoadStart(@NotNull D adSession) { a(adSession); }

    default void onLoadStartWithSpec(@NotNull D adSession, @NotNull AdError3 adError) { a(adSession, adError); }

    default void onLoadSuccess(@NotNull D adSession) { b(adSession); }

    default void onLoadSuccessWithSpec(@NotNull D adSession, @NotNull AdError3 adError) { b(adSession, adError); }

    default void onLoadFailed(@NotNull D adSession) { c(adSession); }

    default void onLoadCancelled(@NotNull D adSession) { d(adSession); }

    default void onLoadFinished(@NotNull D adSession) { e(adSession); }

    default void onLoadFailed(@NotNull D adSession, @NotNull AdError3 adError) { b(adSession, adError); }

    default void onRequestFailed(@NotNull D adSession, @NotNull AdError3 adError) { b(adSession, adError); }

    default void onShowFailed(@NotNull D adSession, @NotNull AdError3 adError) { a(adSession, adError); }

    final class a {

        public static void a(@NotNull D0 loadingListener, int i) {
        }
    }
}
