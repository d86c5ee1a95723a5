package com.applovin.impl.sdk.utils;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public interface w0 {

    void a(@NotNull String canonicalName, @NotNull m adSpec, @NotNull Bundle bundle);
}
