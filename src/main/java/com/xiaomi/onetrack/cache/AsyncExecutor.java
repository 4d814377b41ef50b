/*
 * Runs submitted Runnables off the caller's thread on one background HandlerThread, created lazily
 * on first use and shared by the whole process. post logs the caller's thread id, makes sure the
 * handler exists, then queues the task, so tasks run one at a time in the order they were posted.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class AsyncExecutor {

    private static Handler handler;
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 59);
    private static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 206);

    /**
     * Double-checked locking: the outer null test skips the lock once the handler exists, and the
     * inner test stops two racing threads from each starting a worker.
     */
    public static void ensureHandler() {
        if (handler == null) {
            synchronized (AsyncExecutor.class) {
                if (handler == null) {
                    Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 26), Base64DecryptUtils.decrypt(new byte[]{}, 57) + Thread.currentThread().getId());
                    HandlerThread mWorker = new HandlerThread(threadName);
                    mWorker.start();
                    // getLooper blocks until the started thread has prepared its looper, so the
                    // handler is bound to a live queue.
                    handler = new Handler(mWorker.getLooper());
                }

            }
        }
    }

    /**
     * 异步执行runnable
     */
    public static void post(Runnable runnable) {
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 222) + Thread.currentThread().getId());
        ensureHandler();
        handler.post(runnable);
    }


}
