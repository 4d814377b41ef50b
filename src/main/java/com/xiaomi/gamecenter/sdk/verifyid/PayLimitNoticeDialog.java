package com.xiaomi.gamecenter.sdk.verifyid;

import android.app.Activity;
import android.app.AlertDialog;

/** The pay-limit notice of the anti-addiction rules: go on or cancel the pay. */
public class PayLimitNoticeDialog {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    public static AlertDialog show(Activity activity, String message, Listener listener) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> listener.onConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel())
                .show();
    }
}
