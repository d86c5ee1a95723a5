package com.applovin.impl.sdk.utils;

import kotlin.coroutines.CoroutineContext;

import org.jetbrains.annotations.NotNull;

import unnamed.CoroutineDispatchers;
import unnamed.ey;

public final class t implements ey {

    @NotNull
    public static final t a = new t();

    @Override
    @NotNull
    public CoroutineContext getCoroutineContext() {
        return CoroutineDispatchers.getDispatcher().getContext();
    }
}
