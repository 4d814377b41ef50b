package com.xiaomi.onetrack.cache;

import app.assets.unpack.AppLogger;

/** Marks the upload handler started, once, and opens the event cache it uploads from. */
public class RetryInitTask implements Runnable {
    private static final String TAG = "RetryInitTask";
    public final RetryHandler handler;

    public RetryInitTask(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (RetryHandler.getStarted(handler).compareAndSet(false, true)) {
            EventCache.getInstance();
            AppLogger.debug(TAG, "upload handler started");
        }
    }
}
