package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.SDKAccountUtil;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;

import java.util.concurrent.ExecutorService;

/** SDK helpers: whether the floating button is on for this game, and the SDK's executor. */
public class HyUtils {
    public static final String PREFS = "gamecenter_sdk";
    public static final String KEY_FLOAT_ENABLED = "float_enabled";
    /** The platform service app's page link; the game's package and app id follow. */
    public static String linkPrefix = "gamecenter://sdk/page?";

    /** The floating button is on unless the init config turned it off (see {@link AsyncInitUtils}). */
    public static boolean isEnabled(Context context) {
        return context != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_FLOAT_ENABLED, true);
    }

    public static String getLinkParams(Context context) {
        return "pkg=" + context.getPackageName() + "&appId=" + SDKAccountUtil.appId;
    }

    public static ExecutorService getExecutor() {
        return AppExecutors.getInstance().backgroundExecutor();
    }
}
