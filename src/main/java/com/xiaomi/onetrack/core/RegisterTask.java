package com.xiaomi.onetrack.core;

import android.content.Context;

/** Registers the SDK's action receiver, off the main thread. */
public class RegisterTask implements Runnable {
    public final ReceiverRegistry registry;
    public final Context context;

    public RegisterTask(ReceiverRegistry registry, Context context) {
        this.registry = registry;
        this.context = context;
    }

    @Override
    public void run() {
        ReceiverRegistry.register(context);
    }
}
