package com.xiaomi.onetrack.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The event cache's receiver: each broadcast it hears is handled off the main thread by {@link IntentActionTask}. */
public class ConfigHolder extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            AsyncExecutor.post(new IntentActionTask(this, intent));
        }
    }
}
