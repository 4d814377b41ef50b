package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;

import com.xiaomi.gamecenter.sdk.log.Logger;

import org.json.JSONObject;

/** Requests to the platform server whose answer the caller reads as JSON text. */
public class MessageFactory {
    static final String PATH_REWARD = "/reward/query";

    /** Asks which reward the game's {@code param} gives: the answer's JSON text, or null when there is none. */
    public static String requestReward(Context context, String appId, String param, int versionCode, String versionName) {
        try {
            JSONObject body = new JSONObject()
                    .put("appId", appId)
                    .put("param", param)
                    .put("packageName", context.getPackageName())
                    .put("versionCode", versionCode)
                    .put("versionName", versionName);
            return SdkServer.post(context, PATH_REWARD, body).toString();
        } catch (Exception e) {
            Logger.e("MessageFactory", "reward request failed: " + e);
            return null;
        }
    }
}
