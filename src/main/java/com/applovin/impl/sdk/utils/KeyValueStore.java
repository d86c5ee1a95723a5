/*
 * Declares four string-key calls with no defaults: one taking a key alone, one returning Boolean,
 * and two void key-value calls.
 */
package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

public interface KeyValueStore {

    void a(@NotNull String key);

    boolean a(@NotNull String key, @NotNull String value);
    void b(@NotNull String key, @NotNull String value);

    void c(@NotNull String key, @NotNull String value);
}
