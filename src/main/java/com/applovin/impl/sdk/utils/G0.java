package com.applovin.impl.sdk.utils;

import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

public interface G0 {

    void a(int i, @NotNull m0 adConfig, @NotNull LinkedList<D> sessions, @NotNull S0 loadQueue);
    void a(@NotNull String key, boolean enabled);

    boolean a();
    long b();

    void release();

    final class a {

        public static long a(@NotNull G0 session) {
            S0.q.getClass();
            return S0.d();
        }
    }
}
