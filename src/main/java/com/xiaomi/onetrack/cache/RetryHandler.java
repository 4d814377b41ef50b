/*
 * Drives batch uploads on a Handler's looper. A message whose what is a message type calls
 * EventUploader.uploadBatch for that type, and the reserved code 1000 (MIN_INTERVAL) runs a
 * backoff check instead. A failed upload queues a single check message; each failed check doubles
 * interval up to MAX_INTERVAL, and a successful check resets it to the default. scheduleRetry and
 * StartupTask queue the per-type messages, and a broadcast receiver bound to this handler is
 * registered at construction.
 */
package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.database.ConfigHelper;
import app.assets.unpack.AppLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class RetryHandler extends Handler {
    private static final String TAG = null;
    private static final int LONG_DELAY = 20 * 60 * 1000; // 最长延迟20分钟
    private static final int MEDIUM_DELAY = 15 * 1000; // 中延迟15s
    private static final int SHORT_DELAY = 5 * 1000; // 最短延迟5s

    private AtomicBoolean started = new AtomicBoolean();

    private final int MIN_INTERVAL = 1000;
    private final int DEFAULT_INTERVAL = 10 * 1000;
    // 最大间隔时间和最长延迟时间保持一致
    private final int MAX_INTERVAL = 20 * 60 * 1000;
    /**
     * Delay in ms before the next check message. It starts at 10000, doubles after each failed
     * check and returns to 10000 after a successful one.
     */
    private int interval = DEFAULT_INTERVAL;
    private BroadcastReceiver receiver =  new RetryReceiver(this);

    public RetryHandler(Looper looper) {
        super(looper);
        // Registration happens in the constructor, so a null context leaves the handler without a
        // receiver.
        registerReceiver(AppContext.getContext());
    }

    public static AtomicBoolean getStarted(RetryHandler handler) {
        return handler.started;
    }

    private void checkRetry() {
        // Type 2 serves as the probe batch; on success the backoff resets and no further check is
        // queued, which ends the loop.
        if (EventUploader.getInstance().uploadBatch(2)) {
            // 成功则重置间隔为默认值
            interval = DEFAULT_INTERVAL;
            AppLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 208));
            return;
        }

        // 如果之前有定时任务，先拿掉作废任务
        removeMessages(MIN_INTERVAL);
        // Example: 10000 becomes 20000, 40000 and so on up to 640000; the next doubling gives
        // 1280000, which the test below clamps to 1200000 (20 minutes).
        interval *= 2;
        if (interval > MAX_INTERVAL) {
            interval = MAX_INTERVAL;
        }
        AppLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 40), Base64DecryptUtils.decrypt(new byte[]{}, 11) + interval);
        // Re-queues the check, so the loop continues until a probe batch succeeds.
        sendEmptyMessageDelayed(MIN_INTERVAL, interval);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // When this gate stops a message, nothing is re-queued; retries stay idle until something
        // schedules again.
        if (!ConfigHelper.checkValidConfig() || !ConfigHelper.isSupported() || ConfigHelper.getEnabled()) { // 条件不满足，不处理重试
            AppLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 57), Base64DecryptUtils.decrypt(new byte[]{}, 38) + ConfigHelper.checkValidConfig() + HexDecryptUtils.decrypt(new byte[]{}, 180) + ConfigHelper.isSupported() + HexDecryptUtils.decrypt(new byte[]{}, 1) + ConfigHelper.getEnabled());
            return;
        }

        // Code 1000 marks the check message; any other what value is passed to uploadBatch as the
        // message type.
        if (msg.what == MIN_INTERVAL) {
            checkRetry();
        } else {
            boolean success = EventUploader.getInstance().uploadBatch(msg.what);
            AppLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 155) + success + HexDecryptUtils.decrypt(new byte[]{}, 189) + msg.what);
            if (!success) {
                AppLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 111));
                // 若还没有检查消息，则延迟发送一个
                if (!hasMessages(MIN_INTERVAL)) {
                    // The hasMessages guard keeps a single check pending even when several types
                    // fail; the check uses the current interval.
                    sendEmptyMessageDelayed(MIN_INTERVAL, interval);
                    AppLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 96), Base64DecryptUtils.decrypt(new byte[]{}, 246) + interval);
                }
            }
        }
    }

    // 默认触发下一次检查动作
    public void scheduleRetry(int messageType, boolean fromClear) {
        // 如果已有检查消息，则不处理
        if (hasMessages(MIN_INTERVAL)){
            // While a backoff check is pending, new per-type sends are suppressed, so the check
            // decides when uploads resume.
            AppLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 196), HexDecryptUtils.decrypt(new byte[]{}, 155) + messageType);
            return;
        }

        // fromClear 时先移除对应的消息
        if (fromClear) {
            // Removing first makes the next hasMessages false, so a fromClear call always sends
            // with zero delay.
            removeMessages(messageType);
        }
        // 不存在该事件，才进行添加
        if (!hasMessages(messageType)) {
            // fromClear 时立即发送，否则按配置延迟
            long delay = fromClear ? 0 :ConfigHelper.getRetryDelay(messageType);
            AppLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 227), Base64DecryptUtils.decrypt(new byte[]{}, 230) + messageType + Base64DecryptUtils.decrypt(new byte[]{}, 120) + delay);
            sendDelayed(messageType, delay);
        }

    }

    private void registerReceiver(Context context) {
        if (context == null) {
            return;
        }
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 145));
            // Passing this handler as the scheduler runs the receiver's onReceive on this
            // handler's looper thread; the null permission means senders need no permission.
            context.registerReceiver(receiver, filter, null, this);
        } catch (Exception e) {
            AppLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 189), HexDecryptUtils.decrypt(new byte[]{}, 92) + e);
        }
    }


    private void sendDelayed(int messageType, long delay) {
        // Clears any pending message of the same type, so at most one stays queued per type.
        removeMessages(messageType);
        AppLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 29), Base64DecryptUtils.decrypt(new byte[]{}, 99) + messageType + Base64DecryptUtils.decrypt(new byte[]{}, 132) + delay);
        sendEmptyMessageDelayed(messageType, delay);
    }


    public void init(){
        AsyncExecutor.post(new RetryInitTask(this));
    }
}
