package com.xiaomi.gamecenter.sdk.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's worker threads: one pool for background work, one for service and network calls. */
public class AppExecutors {
    private static final AppExecutors instance = new AppExecutors();

    private final ExecutorService background = Executors.newCachedThreadPool();
    private final ExecutorService io = Executors.newCachedThreadPool();

    public static AppExecutors getInstance() {
        return instance;
    }

    public ExecutorService backgroundExecutor() {
        return background;
    }

    public ExecutorService ioExecutor() {
        return io;
    }
}
