package okhttp3.internal.connection;

import org.jetbrains.annotations.NotNull;

public final class n {

    @NotNull
    public static final n a = new n();

    @NotNull
    public static final k b = new k();

    @NotNull
    public final k a() {
        return b;
    }
}
