package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

import unnamed.AdError3;

public interface T0 {

    void a(boolean isValid, @NotNull AdError3 spec);
}
