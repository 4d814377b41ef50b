/*
 * Runs posted Runnables one at a time on a single background HandlerThread. The thread is created
 * lazily on the first post, and this class never stops it.
 */
package com.xiaomi.onetrack.worker;

import android.os.Handler;
import android.os.HandlerThread;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class HandlerThreadHelper {
    private static Handler handler;
    private static String threadName = HexDecryptUtils.decrypt(new byte[]{}, 23);
    private static final String tag = Base64DecryptUtils.decrypt(new byte[]{}, 182);

    /**
     * The second null check, made under the class lock, stops two threads posting for the first
     * time at once from each starting a thread.
     */
    private static void ensureHandler() {
        if (handler == null) {
            synchronized (HandlerThreadHelper.class) {
                if (handler == null) {
                    HandlerThread handlerThread = new HandlerThread(threadName);
                    handlerThread.start();
                    handler = new Handler(handlerThread.getLooper());
                }
            }
        }
    }

    public static void post(Runnable runnable) {
        ensureHandler();
        // Tasks run in the order they are posted, so a slow task delays every task posted after
        // it.
        handler.post(runnable);
    }
}
