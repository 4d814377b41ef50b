package com.xiaomi.gamecenter.sdk.anti;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.anti.core.reporter.HeartBeatTimeReporter;

import java.lang.ref.WeakReference;

/**
 * The anti-addiction module: it knows the game's top activity, the player whose real name was
 * checked, and starts the play-time reports for that player.
 */
public class MiAntiSDK {
    private static volatile WeakReference<Activity> topActivity = new WeakReference<>(null);
    private static volatile UserInfo userInfo;

    public static void setActivity(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    public static Activity getTopActivity() {
        return topActivity.get();
    }

    /** The top activity, else the application. */
    public static Context getContext() {
        Activity activity = getTopActivity();
        return activity != null ? activity : MiCommplatform.sApplication;
    }

    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    /** Starts the play-time reports of the current player in the game {@code packageName}. */
    public static void start(String packageName) {
        UserInfo info = userInfo;
        if (info != null) {
            HeartBeatTimeReporter.getInstance().start(packageName, info);
        }
    }
}
