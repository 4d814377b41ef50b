package com.xiaomi.gamecenter.sdk.verifyid;

import org.json.JSONObject;

/** The answer of the real-name query: its code (407: not verified), whether the player is verified, and a hint to show. */
public class MessageVerifyId {
    private final int errorCode;
    private final boolean verified;
    private final String hint;

    public MessageVerifyId(JSONObject json) {
        errorCode = json.optInt("errCode", -1);
        verified = json.optBoolean("verified", false);
        hint = json.optString("hint");
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isVerified() {
        return verified;
    }

    public String getHint() {
        return hint;
    }
}
