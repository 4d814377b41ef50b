/*
 * Logs one of two fixed messages when a broadcast with either of two particular actions arrives.
 * ReceiverRegistry registers one shared instance of this receiver.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import app.assets.unpack.AppLogger;

public final class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 146)) || action.equals(HexDecryptUtils.decrypt(new byte[]{}, 155))) {
            // Only the two actions in the outer check get here. One action comparison then picks
            // which of the two messages is logged.
            String message = action.equals(Base64DecryptUtils.decrypt(new byte[]{}, 168))
                    ? Base64DecryptUtils.decrypt(new byte[]{}, 41)
                    : HexDecryptUtils.decrypt(new byte[]{}, 26);
            AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 95), message);
        }
    }
}
