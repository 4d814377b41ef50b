package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

import org.json.JSONObject;

/** Keeps the init config's switches: the floating button on or off. */
public class AsyncInitUtils {

    public static void handleInitResult(JSONObject json, MiAppInfo appInfo) {
        Context context = MiCommplatform.sApplication;
        boolean floatEnabled = json.optBoolean("floatEnabled", true);
        context.getSharedPreferences(HyUtils.PREFS, Context.MODE_PRIVATE).edit()
                .putBoolean(HyUtils.KEY_FLOAT_ENABLED, floatEnabled).apply();
        Logger.i(MiCommplatform.TAG, "init config for " + appInfo.getAppId() + ": float " + floatEnabled);
    }
}
