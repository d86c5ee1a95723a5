package com.applovin.impl.sdk.utils;

import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface i {
    @NotNull
    default AdEventListener a(boolean z, @Nullable AdEventListener adEventListener, @NotNull AdLoadManager adLoadManager) { return createListener(z, adEventListener, adLoadManager); }

    @NotNull
    default AdLoadController a(@NotNull y adRequest) { return createAdapter(adRequest); }

    @Nullable
    default AdComponent a(@NotNull D adSession) { return findResult(adSession); }

    @NotNull
    default ConcurrentHashMap<String, AdLoadController> a() { return getAdapters(); }

    default AdEventListener createListener(boolean z, @Nullable AdEventListener adEventListener, @NotNull AdLoadManager adLoadManager) { return a(z, adEventListener, adLoadManager); }

    default AdLoadController createAdapter(@NotNull y adRequest) { return a(adRequest); }

    default AdComponent findResult(@NotNull D adSession) { return a(adSession); }

    default ConcurrentHashMap<String, AdLoadController> getAdapters() { return a(); }
}
