/*
 * A single static instance owns a single-thread scheduled executor. Tasks therefore never overlap,
 * each sees the effects of the ones queued before it, and a long task delays everything behind it.
 */
package com.zeus.core.impl.internal.task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs the SDK's background work on one daemon thread, in the order given.
 */
public class TaskExecutor {

    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "zeus-task");
        // A daemon thread never keeps the JVM alive, so work still queued at exit may never run.
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutor() {
    }

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    public void execute(Runnable runnable, long delayMs) {
        // Delayed tasks share the same thread, so each one runs after its delay only when the
        // thread is free; a negative delay runs as soon as possible.
        mExecutor.schedule(runnable, delayMs, TimeUnit.MILLISECONDS);
    }
}
