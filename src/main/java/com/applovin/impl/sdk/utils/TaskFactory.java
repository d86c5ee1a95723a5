/*
 * Turns a list of sessions into a SelectionResult. a and createTask default to each other, so an
 * implementer overrides one. The CopyOnWriteArrayList lets callers read the list while others
 * change it.
 */
package com.applovin.impl.sdk.utils;

import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

public interface TaskFactory {
    @NotNull
    default SelectionResult a(@NotNull CopyOnWriteArrayList<D> taskList) { return createTask(taskList); }

    default SelectionResult createTask(@NotNull CopyOnWriteArrayList<D> taskList) { return a(taskList); }
}
