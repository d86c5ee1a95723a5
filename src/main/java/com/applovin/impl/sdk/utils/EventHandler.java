/*
 * Receives events that carry a Priority and a message. onEvent and a with two arguments forward to
 * each other, so one of them must be overridden. The one-argument onEvent sends an empty message.
 */
package com.applovin.impl.sdk.utils;

import org.jetbrains.annotations.NotNull;

public interface EventHandler {
    default void a(@NotNull Priority priority, @NotNull String message) { onEvent(priority, message); }

    default void onEvent(@NotNull Priority priority, @NotNull String message) { a(priority, message); }

    default void onEvent(@NotNull Priority priority) { onEvent(priority, ""); }

    final class a {
        // Default-argument bridge: bit 2 of the mask means the message was omitted.
        public static void a(EventHandler eventHandler, Priority priority, String str, int i, Object obj) {
            // Kotlin's default-argument bridge passes null here, so any other marker throws.
            if (obj != null) {
                throw new UnsupportedOperationException(I1.a(new byte[]{}, new byte[]{}));
            } else {
                // e.g. with i = 2 the passed str is replaced by an empty string, and with i = 0 it
                // is kept.
                if ((i & 2) != 0) {
                    str = "";
                }
                eventHandler.a(priority, str);
            }
        }
    }
}
