package okhttp3.internal.connection;

import org.jetbrains.annotations.Nullable;

import unnamed.MessageInfo;

public interface r {
    @Nullable
    MessageInfo d();

    void b(@Nullable MessageInfo messageInfo);
}
