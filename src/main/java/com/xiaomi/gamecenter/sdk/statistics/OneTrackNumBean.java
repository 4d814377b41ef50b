package com.xiaomi.gamecenter.sdk.statistics;

import java.util.HashMap;
import java.util.Map;

/** A numbered statistics point of the platform SDK (login/pay/init steps), built by {@link Builder}. */
public class OneTrackNumBean {
    static final String KEY_NUM = "num";
    static final String KEY_STEP = "step";
    static final String KEY_EVENT_TYPE = "event_type";
    static final String KEY_EX_STACK = "ex_stack";

    private final int num;
    private final String step;
    private final String eventType;
    private final String exStack;

    private OneTrackNumBean(Builder builder) {
        num = builder.num;
        step = builder.step;
        eventType = builder.eventType;
        exStack = builder.exStack;
    }

    Map<String, Object> toProperties() {
        Map<String, Object> properties = new HashMap<>();
        properties.put(KEY_NUM, num);
        if (step != null) {
            properties.put(KEY_STEP, step);
        }
        if (eventType != null) {
            properties.put(KEY_EVENT_TYPE, eventType);
        }
        if (exStack != null) {
            properties.put(KEY_EX_STACK, exStack);
        }
        return properties;
    }

    public static class Builder {
        private int num;
        private String step;
        private String eventType;
        private String exStack;

        public Builder num(int num) {
            this.num = num;
            return this;
        }

        public Builder step(String step) {
            this.step = step;
            return this;
        }

        public Builder eventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder exStack(String exStack) {
            this.exStack = exStack;
            return this;
        }

        public OneTrackNumBean build() {
            return new OneTrackNumBean(this);
        }
    }
}
