package okhttp3.internal.connection;

import org.jetbrains.annotations.NotNull;

public final class n {

    @NotNull
    public static final n a = new n();

    @NotNull
    public static final F b = new F();

    @NotNull
    public final F a() {
        return b;
    }
}
