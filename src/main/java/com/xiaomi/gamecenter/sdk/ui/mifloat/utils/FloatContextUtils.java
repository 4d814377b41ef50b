package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;

/** Whether a context can carry the float ball, and the screen facts it is laid out by. */
public class FloatContextUtils {

    /** Only a live activity's window carries the ball. */
    public static boolean canShowFloat(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public static void refresh(Context context) {
        if (context != null) {
            ScreenUtils.refreshDisplayInfo(context);
        }
    }
}
