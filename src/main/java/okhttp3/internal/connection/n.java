/*
 * Singleton holder that gives access to one shared AdjustTracker, created once when this class
 * loads.
 */
package okhttp3.internal.connection;

import org.jetbrains.annotations.NotNull;

public final class n {

    @NotNull
    public static final n a = new n();

    @NotNull
    public static final AdjustTracker b = new AdjustTracker();

    @NotNull
    public final AdjustTracker a() {
        return b;
    }
}
