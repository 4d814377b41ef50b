package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The upload handler's receiver: a broadcast (re)starts the upload messages through {@link StartupTask}. */
public class RetryReceiver extends BroadcastReceiver {
    public final RetryHandler handler;

    public RetryReceiver(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AsyncExecutor.post(new StartupTask(this));
    }
}
