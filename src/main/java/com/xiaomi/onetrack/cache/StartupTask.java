/*
 * A Runnable that first initializes the owning receiver's RetryHandler. If the network is
 * connected, it then queues one upload message for each of types 0, 1 and 2, using each type's
 * configured retry delay and skipping types already pending. Any exception is logged and not
 * rethrown.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database.ConfigHelper;
import com.xiaomi.onetrack.network.NetworkUtils;
import app.assets.unpack.AppLogger;

public class StartupTask implements Runnable {
    public final RetryReceiver owner;

    public StartupTask(RetryReceiver retryReceiver) {
        this.owner = retryReceiver;
    }

    @Override
    public void run() {
        owner.handler.init();

        try {
            boolean hasNetwork = NetworkUtils.isNetworkConnected();
            byte[] tagBytes = new byte[]{103, 102, 71, 100, 56, 112, 80, 51, 111, 56, 113, 110, 119, 114, 65, 61, 10};
            AppLogger.log(Base64DecryptUtils.decrypt(tagBytes, 212), HexDecryptUtils.decrypt(new byte[]{}, 172) + hasNetwork);
            if (hasNetwork) {
                int[] messageTypes = new int[]{0, 1, 2};
                for (int messageType : messageTypes) {
                    int delay = ConfigHelper.getRetryDelay(messageType);
                    // 如果没有这个消息事件，才启动对应实例的消息队列事件
                    if (!owner.handler.hasMessages(messageType)) {
                        // Unlike scheduleRetry, this ignores a pending check message, so startup
                        // can queue uploads even during a backoff.
                        owner.handler.sendEmptyMessageDelayed(messageType, delay);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 220) + e);
        }
    }
}
