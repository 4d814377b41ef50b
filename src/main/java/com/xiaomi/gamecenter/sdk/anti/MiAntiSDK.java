package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/** The anti-addiction module's front: the game's top activity, which its dialogs show over. */
public class MiAntiSDK {
    private static WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static void setActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    public static Context getContext() {
        Activity activity = topActivity.get();
        return activity != null ? activity : com.xiaomi.gamecenter.sdk.MiCommplatform.sApplication;
    }
}
