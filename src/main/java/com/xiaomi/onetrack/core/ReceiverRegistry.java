/*
 * Registers one shared ActionReceiver with two actions. init creates a single registry instance,
 * whose constructor posts a RegisterTask to AsyncExecutor with the application context. register
 * adds the receiver for a two-action filter directly, on the caller's thread.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.AsyncExecutor;

public class ReceiverRegistry {
    private static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 224);
    private static ReceiverRegistry instance;
    /**
     * The same receiver object is used for every registration made through this class.
     */
    private static BroadcastReceiver receiver = new ActionReceiver();

    private ReceiverRegistry(Context context) {
        // The application context, not the caller's context, is handed to the posted task.
        final Context applicationContext = context.getApplicationContext();
        AsyncExecutor.post(new RegisterTask(this, applicationContext));
    }

    public static void init(Context context) {
        // Once an instance exists, later init calls do nothing, so only the first context passed
        // is used.
        if (instance == null) {
            instance = new ReceiverRegistry(context);
        }
    }

    public static void register(Context context) {
        registerActionReceiver(context);
    }

    private static void registerActionReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Base64DecryptUtils.decrypt(new byte[]{}, 142));
        intentFilter.addAction(HexDecryptUtils.decrypt(new byte[]{}, 12));
        context.registerReceiver(receiver, intentFilter);
    }
}
