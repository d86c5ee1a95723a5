package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

public interface y0 {
    void a(@NotNull y adRequest);

    boolean a(@NotNull String canonicalName);

    void b(@NotNull y adRequest);

    void c(@NotNull y adRequest);

    void d(@NotNull y adRequest);
}
