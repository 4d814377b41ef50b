package com.xiaomi.gamecenter.sdk.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows a toast from any thread. */
public class UiUtils {
    public static void showToast(Context context, String text, int duration) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, duration).show());
    }
}
