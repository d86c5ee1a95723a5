/*
 * Declares a session contract whose short names and descriptive names forward to each other, so an
 * implementer overrides one of each pair. Only release has no default. getTimestamp breaks the
 * pattern: by default it goes through the nested helper, which reads the value from AdLoadQueue2
 * rather than from the session.
 */
package com.applovin.impl.sdk.utils;

import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

public interface AdSession2 {

    default void a(int i, @NotNull AdConfig2 adConfig, @NotNull LinkedList<D> sessions, @NotNull AdLoadQueue2 loadQueue) { start(i, adConfig, sessions, loadQueue); }
    default void a(@NotNull String key, boolean enabled) { setEnabled(key, enabled); }

    default boolean a() { return isActive(); }
    default long b() { return getTimestamp(); }

    void release();

    default void start(int i, @NotNull AdConfig2 adConfig, @NotNull LinkedList<D> sessions, @NotNull AdLoadQueue2 loadQueue) { a(i, adConfig, sessions, loadQueue); }

    default void setEnabled(@NotNull String key, boolean enabled) { a(key, enabled); }

    default boolean isActive() { return a(); }

    default long getTimestamp() { return a.a(this); }

    final class a {

        public static long a(@NotNull AdSession2 session) {
            // Reads AdLoadQueue2.q, which throws NullPointerException if q is null, before the
            // static d() call supplies the timestamp.
            AdLoadQueue2.q.getClass();
            return AdLoadQueue2.d();
        }
    }
}
