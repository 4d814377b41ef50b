/*
 * Queues Runnables onto a single lazily created HandlerThread, the same pattern as AsyncExecutor
 * but without logging, so posted tasks run serially in posting order.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;

public class SimpleAsyncExecutor {

    private static Handler handler;
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 84);
    private static final String logTag = Base64DecryptUtils.decrypt(new byte[]{}, 135);

    /**
     * Private here, so post is the only way the worker gets created; the second null check inside
     * the lock prevents a duplicate thread.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (SimpleAsyncExecutor.class) {
                if (handler == null) {
                    HandlerThread mWorker = new HandlerThread(threadName);
                    mWorker.start();
                    handler = new Handler(mWorker.getLooper());
                }
            }
        }
    }

    /**
     * 异步执行runnable
     */
    public static void post(Runnable runnable) {
        ensureHandler();
        handler.post(runnable);
    }


}
