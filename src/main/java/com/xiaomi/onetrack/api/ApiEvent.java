package com.xiaomi.onetrack.api;

/** An event handed in from outside the app's own configuration (its own app id, channel and user). */
public class ApiEvent {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final String userId;
    private final String userKey;
    private final long timestamp;

    public ApiEvent(String eventName, String appId, String channel, String userId, String userKey, long timestamp) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.userId = userId;
        this.userKey = userKey;
        this.timestamp = timestamp;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserKey() {
        return userKey;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
