package com.xiaomi.gamecenter.sdk;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.LoginType;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

/** What follows a login or a pay for the signed-in account, and the login retry. */
public class SDKAccountUtil {
    /** The game's app id, set by {@link MiCommplatform#Init}. */
    public static String appId;

    public static void afterLogin() {
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        Logger.i(MiCommplatform.TAG, "signed in " + (account == null ? null : account.getUid()) + " for " + appId);
    }

    public static void afterPaySuccess(Activity activity) {
        MiAccountInfo account = MiCommplatform.getInstance().getMiAccountInfo();
        Logger.i(MiCommplatform.TAG, "paid by " + (account == null ? null : account.getUid()) + " in " + activity);
    }

    /** Logs in again through the service once it is there (see {@link ServiceLoginTask}). */
    public static void retryLogin(Activity activity, OnLoginProcessListener listener, LoginType loginType, String extra) {
        MiCommplatform.getInstance().setTouch(true);
        AppExecutors.getInstance().backgroundExecutor().execute(new ServiceLoginTask(activity, listener, loginType, extra));
    }
}
