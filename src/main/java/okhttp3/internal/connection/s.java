/*
 * Builder-style interface: each keyed a overload takes a key and a value and returns a non-null s
 * for chaining; one overload takes a nullable Bundle.
 */
package okhttp3.internal.connection;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface s {

    @NotNull
    s a(@NotNull String key, boolean value);

    @NotNull
    s a(@Nullable Bundle bundle);

    /**
     * The argument order is reversed (value, then key), which keeps this overload distinct from
     * a(String, double).
     */
    @NotNull
    s a(double value, @NotNull String key);

    @NotNull
    s a(@NotNull String key, double value);

    @NotNull
    s a(@NotNull String key, int value);

    @NotNull
    s a(@NotNull String key, long value);

    @NotNull
    s a(@NotNull String key, @NotNull Object value);

    @NotNull
    s a(@NotNull String key, @NotNull String value);

    /**
     * Returns void, so it cannot be chained and ends any call chain.
     */
    void a();
}
