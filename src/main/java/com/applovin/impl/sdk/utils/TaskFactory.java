package com.applovin.impl.sdk.utils;

import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

public interface TaskFactory {
    @NotNull
    default Z a(@NotNull CopyOnWriteArrayList<D> taskList) { return createTask(taskList); }

    default Z createTask(@NotNull CopyOnWriteArrayList<D> taskList) { return a(taskList); }
}
