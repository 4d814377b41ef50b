package com.xiaomi.gamecenter.sdk.statistics;

import java.util.HashMap;
import java.util.Map;

/** A page view or click of the platform SDK's screens (page name/id, event name/id), built by {@link Builder}. */
public class OneTrackEventBean {
    static final String KEY_PAGE_NAME = "curpage_name";
    static final String KEY_PAGE_ID = "curpage_id";
    static final String KEY_EVENT_NAME = "curpage_event_name";
    static final String KEY_EVENT_ID = "curpage_event_id";

    private final String curpageName;
    private final String curpageId;
    private final String curpageEventName;
    private final String curpageEventId;

    private OneTrackEventBean(Builder builder) {
        curpageName = builder.curpageName;
        curpageId = builder.curpageId;
        curpageEventName = builder.curpageEventName;
        curpageEventId = builder.curpageEventId;
    }

    Map<String, Object> toProperties() {
        Map<String, Object> properties = new HashMap<>();
        putIfSet(properties, KEY_PAGE_NAME, curpageName);
        putIfSet(properties, KEY_PAGE_ID, curpageId);
        putIfSet(properties, KEY_EVENT_NAME, curpageEventName);
        putIfSet(properties, KEY_EVENT_ID, curpageEventId);
        return properties;
    }

    private static void putIfSet(Map<String, Object> properties, String key, String value) {
        if (value != null) {
            properties.put(key, value);
        }
    }

    public static class Builder {
        private String curpageName;
        private String curpageId;
        private String curpageEventName;
        private String curpageEventId;

        public Builder curpageName(String curpageName) {
            this.curpageName = curpageName;
            return this;
        }

        public Builder curpageId(String curpageId) {
            this.curpageId = curpageId;
            return this;
        }

        public Builder curpageEventName(String curpageEventName) {
            this.curpageEventName = curpageEventName;
            return this;
        }

        public Builder curpageEventId(String curpageEventId) {
            this.curpageEventId = curpageEventId;
            return this;
        }

        public OneTrackEventBean build() {
            return new OneTrackEventBean(this);
        }
    }
}
