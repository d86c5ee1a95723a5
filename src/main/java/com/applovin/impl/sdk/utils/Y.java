package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

import unnamed.AdError3;

public interface Y<T> {
    void a(T msg);
    void a(@NotNull AdError3 spec);
}
