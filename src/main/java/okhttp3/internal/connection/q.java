/*
 * Interface combining a name-keyed factory for s builders with a getter and setter for a nullable
 * MessageInfo.
 */
package okhttp3.internal.connection;

import android.content.Context;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ActionCallback;
import unnamed.MessageInfo;

public interface q {
    /**
     * Returns a non-null s for the given name; every keyed a overload on s also returns an s, so
     * calls can chain.
     */
    @NotNull
    s a(@NotNull String name);

    @Nullable
    MessageInfo e();

    @NotNull
    String a();

    @NotNull
    String c();

    void a(@NotNull Context context);

    boolean b();

    void a(@NotNull ActionCallback actionCallback);

    void a(@NotNull MessageInfo messageInfo);
}
