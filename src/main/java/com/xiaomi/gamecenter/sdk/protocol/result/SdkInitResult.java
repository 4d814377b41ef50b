package com.xiaomi.gamecenter.sdk.protocol.result;

import org.json.JSONObject;

/** The init answer: its code (200 ok, 1549 refused) and the crash notice, if the game has one. */
public class SdkInitResult {
    private final int code;
    private final CrashNotice crashNotice;

    public SdkInitResult(JSONObject json) {
        this.code = json.optInt("code", -1);
        JSONObject notice = json.optJSONObject("crashNotice");
        this.crashNotice = notice == null ? null : new CrashNotice(notice);
    }

    public int getCode() {
        return code;
    }

    public CrashNotice getCrashNotice() {
        return crashNotice;
    }

    /** A notice that the game is faulty: type 1 stops the game with the intercept screen. */
    public static class CrashNotice implements java.io.Serializable {
        private final int type;
        private final String title;
        private final String content;

        public CrashNotice(JSONObject json) {
            this.type = json.optInt("type");
            this.title = json.optString("title");
            this.content = json.optString("content");
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
