package com.applovin.impl.sdk.utils;

import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

public interface B0 {
    @NotNull
    Z a(@NotNull CopyOnWriteArrayList<D> taskList);
}
