package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

import unnamed.AdError3;

public interface D0 {
    default void a(@NotNull D adSession) { onAdClicked(adSession); }

    default void a(@NotNull D adSession, @NotNull AdError3 adError) { onShowFailed(adSession, adError); }

    default void b(@NotNull D adSession) { onAdHidden(adSession); }
    default void b(@NotNull D adSession, @NotNull AdError3 adError) { onLoadFailed(adSession, adError); }

    default void c(@NotNull D adSession) { onAdLoaded(adSession); }
    default void d(@NotNull D adSession) { onUserRewarded(adSession); }
    default void e(@NotNull D adSession) { onAdDisplayed(adSession); }

    void onLoadingClose(int visibilityState);

    default void onAdClicked(@NotNull D adSession) { a(adSession); }

    default void onAdHidden(@NotNull D adSession) { b(adSession); }

    default void onAdLoaded(@NotNull D adSession) { c(adSession); }

    default void onUserRewarded(@NotNull D adSession) { d(adSession); }

    default void onAdDisplayed(@NotNull D adSession) { e(adSession); }

    default void onLoadFailed(@NotNull D adSession, @NotNull AdError3 adError) { b(adSession, adError); }

    default void onRequestFailed(@NotNull D adSession, @NotNull AdError3 adError) { b(adSession, adError); }

    default void onShowFailed(@NotNull D adSession, @NotNull AdError3 adError) { a(adSession, adError); }

    final class a {

        public static void a(@NotNull D0 loadingListener, int i) {
        }
    }
}
