package com.xiaomi.gamecenter.sdk.protocol.result;

import org.json.JSONObject;

/** One notice of the platform: id, kind, text, link, and whether its link opens without showing it. */
public class NoticeConfig {
    private final String id;
    private final int type;
    private final String title;
    private final String content;
    private final String url;
    private final boolean silent;

    public NoticeConfig(JSONObject json) {
        id = json.optString("id");
        type = json.optInt("type", -1);
        title = json.optString("title");
        content = json.optString("content");
        url = json.optString("url");
        silent = json.optBoolean("silent", false);
    }

    public String getId() {
        return id;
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

    public String getUrl() {
        return url;
    }

    public boolean isSilent() {
        return silent;
    }

    @Override
    public String toString() {
        return "NoticeConfig{id=" + id + ", type=" + type + "}";
    }
}
