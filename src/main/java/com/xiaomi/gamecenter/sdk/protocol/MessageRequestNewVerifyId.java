package com.xiaomi.gamecenter.sdk.protocol;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;

import org.json.JSONObject;

/** The real-name query of a signed-in player. */
public class MessageRequestNewVerifyId {
    static final String PATH_VERIFY_ID = "/verifyid/query";

    private final Activity activity;
    private final JSONObject body = new JSONObject();

    public MessageRequestNewVerifyId(Activity activity, MiAccountInfo account, String appId, String uid, String session,
                                     String openId) {
        this.activity = activity;
        try {
            body.put("appId", appId).put("uid", uid).put("session", session).put("openId", openId)
                    .put("nickname", account == null ? null : account.getNikename());
        } catch (Exception ignored) {
            // the keys are not null
        }
    }

    /** The answer's JSON text, or null when there is none. */
    public String send() {
        try {
            return SdkServer.post(activity, PATH_VERIFY_ID, body).toString();
        } catch (Exception e) {
            Logger.e("MessageRequestNewVerifyId", "verify-id request failed: " + e);
            return null;
        }
    }
}
