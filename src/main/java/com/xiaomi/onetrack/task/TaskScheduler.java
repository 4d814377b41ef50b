/*
 * Runs event uploads on one background thread through a single process-wide scheduler. getInstance
 * builds the scheduler lazily, and its constructor starts a HandlerThread, binds an UploadHandler
 * to that thread's looper and registers a broadcast receiver, which reaches the handler through
 * getHandler. triggerUpload posts message 0 after a configured delay, and that message runs
 * UploadWorker.uploadRecords. MESSAGE_UPLOAD instead checks connectivity and, when online,
 * re-posts message 0 one second later.
 */
package com.xiaomi.onetrack.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database.ConfigHelper;
import app.assets.unpack.AppLogger;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.core.AppContext;

/**
 * 事件上传任务调度器。
 * <p>
 * 负责触发上传任务，管理上传节奏，并注册一个广播接收器。
 */
public class TaskScheduler {
    private static final String logTag = null;
    /**
     * Built with a back-reference to this scheduler so that it can post to handler; it is
     * registered in the constructor.
     */
    private BroadcastReceiver receiver = new SchedulerReceiver(this);
    /**
     * Id that asks for a connectivity check rather than an upload; any other id, such as the 0
     * used by triggerUpload, runs the upload.
     */
    private static final int MESSAGE_UPLOAD = 10;
    private UploadHandler handler;

    public final static class UploadHandler extends Handler {

        public UploadHandler(Looper looper) {
            super(looper);
        }

        /**
         * Coalesces requests: when a message with this id is already queued it only logs, so
         * repeated triggers keep the earlier deadline instead of pushing it back.
         */
        public void schedule(int messageId) {
            if (!hasMessages(messageId)) {
                long delay = ConfigHelper.getRetryDelay(messageId);
                AppLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 234)
                    + messageId + HexDecryptUtils.decrypt(new byte[]{}, 139) + delay);
                sendDelayed(messageId, delay);
            } else {
                AppLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 209) + messageId);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AppLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 252) + msg.what);
            if (msg.what == MESSAGE_UPLOAD) {
                boolean isNetworkConnected = NetworkUtils.isNetworkConnected();
                AppLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 240), HexDecryptUtils.decrypt(new byte[]{}, 92) + isNetworkConnected);
                if (isNetworkConnected) {
                    // Goes through sendDelayed, so it replaces any queued upload message and the
                    // upload runs 1000 ms after connectivity is seen, even if a longer retry delay
                    // was pending.
                    sendDelayed(0, 1000);
                }
            } else {
                // Runs on the handler thread, so uploads posted through this handler run one after
                // another and never overlap.
                UploadWorker.uploadRecords();
            }
        }

        public void cancelAll() {
            removeCallbacksAndMessages(null);
        }

        /**
         * Unlike schedule, this always resets the deadline by dropping queued messages with the
         * same id before posting.
         */
        private void sendDelayed(int messageId, long delay) {
            removeMessages(messageId);
            AppLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 191)
                    + messageId + HexDecryptUtils.decrypt(new byte[]{}, 179) + delay);
            sendEmptyMessageDelayed(messageId, delay);
        }
    }

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed scheduler.
     */
    private static volatile TaskScheduler instance;

    // 供同包中的接收器访问调度线程的 Handler
    public static UploadHandler getHandler(TaskScheduler scheduler) {
        return scheduler.handler;
    }

    public static TaskScheduler getInstance() {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler();
                }
            }
        }
        return instance;
    }

    public void triggerUpload() {
        handler.schedule(0);
    }

    private TaskScheduler() {
        // The thread is started before getLooper is read, because its looper only exists once the
        // thread is running.
        HandlerThread thread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 35));
        thread.start();
        handler = new UploadHandler(thread.getLooper());
        // Runs after handler is assigned, so the receiver can already reach it; with a null
        // context registration is skipped, and uploads then start only through triggerUpload.
        registerReceiver(AppContext.getContext());
    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        // Registration failures are logged and swallowed, so construction and getInstance still
        // succeed.
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 32));
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            AppLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 247) + e);
        }
    }
}
