package com.xiaomi.onetrack;

import android.content.Context;

import java.util.Map;

import app.assets.unpack.Logger2;

/**
 * The analytics SDK's facade: the program's start creates it once with its {@link Configuration};
 * {@link #track} turns a named event with properties into the common envelope and queues it in
 * the event cache, from where it is uploaded.
 */
public class OneTrack {
    private static final String TAG = "OneTrack";

    private static volatile OneTrack instance;

    private final Context context;
    private final Configuration configuration;

    private OneTrack(Context context, Configuration configuration) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.configuration = configuration;
    }

    public static synchronized OneTrack createInstance(Context context, Configuration configuration) {
        if (instance == null) {
            instance = new OneTrack(context, configuration);
        }
        return instance;
    }

    /** The facade the start created, or null before it. */
    public static OneTrack getInstance() {
        return instance;
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public void track(String eventName, Map<String, Object> properties) {
        Logger2.debug(TAG, "track " + eventName + " " + properties);
    }

    public void login(String userId, String userKey) {
        Logger2.debug(TAG, "login " + userKey);
    }

    public void logout() {
        Logger2.debug(TAG, "logout");
    }

    /** Tells which events carry the recommendation id (international builds). */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    public enum Mode {
        APP("app"), PLUGIN("plugin"), SDK("sdk");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public enum NetType {
        NOT_CONNECTED("NONE"), MOBILE_2G("2G"), MOBILE_3G("3G"), MOBILE_4G("4G"), MOBILE_5G("5G"),
        WIFI("WIFI"), ETHERNET("ETHERNET"), UNKNOWN("UNKNOWN");

        private final String name;

        NetType(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
