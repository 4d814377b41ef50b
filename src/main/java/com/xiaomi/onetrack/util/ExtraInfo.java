package com.xiaomi.onetrack.util;

import org.json.JSONObject;

/** The app's common extra fields that go into every event envelope. */
public class ExtraInfo {
    private final JSONObject content;

    public ExtraInfo(JSONObject content) {
        this.content = content != null ? content : new JSONObject();
    }

    public JSONObject getContent() {
        return content;
    }
}
