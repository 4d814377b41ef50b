package com.xiaomi.gamecenter.sdk.verifyid;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The real-name check of the signed-in player: the verify screen ({@link MiVerifyActivity}) queries
 * the server and tells the listener. Without a signed-in player, or when the screen cannot open,
 * the listener is told the check failed.
 */
public class VerifyID {
    private static final String TAG = "VerifyID";
    public static final String EXTRA_KEY = "verify_key";

    private static final AtomicInteger keys = new AtomicInteger();
    private static final Map<String, OnRealNameVerifyProcessListener> listeners = new ConcurrentHashMap<>();

    public static void verify(Context context, String from, int requestCode, OnRealNameVerifyProcessListener listener) {
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        if (account == null) {
            Logger.d(TAG, "no signed-in player to verify");
            listener.onFailure();
            return;
        }
        Logger.d(TAG, "verify for " + from + ", request " + requestCode);
        String key = String.valueOf(keys.incrementAndGet());
        listeners.put(key, listener);
        Intent intent = new Intent(context, MiVerifyActivity.class)
                .putExtra(EXTRA_KEY, key)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.e(TAG, "verify screen: " + e);
            take(key).onFailure();
        }
    }

    /** The listener waiting under {@code key}, handed over once. */
    public static OnRealNameVerifyProcessListener take(String key) {
        return key == null ? null : listeners.remove(key);
    }
}
