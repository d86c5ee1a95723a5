package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

public interface E0 {
    boolean a(@NotNull String str);

    boolean b(@NotNull String str);
}
