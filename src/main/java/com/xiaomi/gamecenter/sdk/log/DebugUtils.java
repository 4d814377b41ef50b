package com.xiaomi.gamecenter.sdk.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import ads.sdk.splash.core.AdSdkController;

/** Whether the running build is a debug build (the application is debuggable). */
public class DebugUtils {
    public static boolean isDebug() {
        Context context = AdSdkController.getInstance().getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
