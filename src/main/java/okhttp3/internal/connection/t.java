/*
 * Interface with a no-argument a() and an overload that takes a non-null x.
 */
package okhttp3.internal.connection;

import org.jetbrains.annotations.NotNull;

public interface t {
    void a();

    void a(@NotNull x value);
}
