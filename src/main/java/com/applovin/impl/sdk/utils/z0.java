package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

public interface z0 {

    int a(@NotNull w adFormat);

    void a(@NotNull D adSession);

    int b(@NotNull w adFormat);

    void b(@NotNull D adSession);

    double c(@NotNull w adFormat);
}
