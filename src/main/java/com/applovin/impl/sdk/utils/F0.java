package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ResultCode;

public interface F0 {
    @Nullable
    ResultCode a();
    void a(@NotNull ResultCode resultCode);
    void a(boolean flag);
}
