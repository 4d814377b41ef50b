package com.xiaomi.onetrack;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.UploadCallback;
import com.xiaomi.onetrack.cache.AsyncExecutor;
import com.xiaomi.onetrack.cache.EventCache;
import com.xiaomi.onetrack.cache.EventUploader;
import com.xiaomi.onetrack.cache.RecordFile;
import com.xiaomi.onetrack.cleanup.EventStore;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.core.EventPayload;
import com.xiaomi.onetrack.core.ReceiverRegistry;
import com.xiaomi.onetrack.database.ConfigManager;
import com.xiaomi.onetrack.event.EventRequest;
import com.xiaomi.onetrack.task.TaskScheduler;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.ExtraInfo;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Map;

import app.assets.unpack.AppLogger;

/**
 * The analytics SDK's facade: the program's start creates it once with its {@link Configuration}
 * (context holder, event cache, tracking store, receivers, upload scheduler, remote config fetch).
 * {@link #track} turns a named event with properties into the common envelope
 * ({@link EventPayload#buildEvent}) and queues it in the event cache, which saves and uploads it.
 */
public class OneTrack {
    private static final String TAG = "OneTrack";

    // The envelope and the properties go into an event under the two keys EventPayload.isValid asks for.
    private static final String KEY_HEADER = Base64DecryptUtils.decrypt(new byte[]{}, 131);
    private static final String KEY_BODY = HexDecryptUtils.decrypt(new byte[]{}, 182);

    static final String KEY_RECORD_TIME = "record_time";

    private static volatile OneTrack instance;

    private final Configuration configuration;
    private final ExtraInfo extraInfo = new ExtraInfo(new JSONObject());

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    public static synchronized OneTrack createInstance(Context context, Configuration configuration) {
        AppContext.init(context, configuration);
        if (instance == null) {
            instance = new OneTrack(configuration);
            instance.start(context);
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

    private void start(Context context) {
        EventCache.init(context);
        EventStore.init(context);
        ReceiverRegistry.init(context);
        TaskScheduler.getInstance();
        EventUploader.getInstance();
        ConfigManager.fetchConfigAsync();
        AsyncExecutor.post(() -> {
            try {
                RecordFile.upload(replayRecords);
            } catch (Throwable t) {
                AppLogger.error(TAG, "file cache unavailable", t);
            }
        });
    }

    /** Each record of the file cache goes back in as an event named by its text, with its time. */
    private final UploadCallback replayRecords = (event, time) -> track(event, Collections.singletonMap(KEY_RECORD_TIME, time));

    /** Builds the event off the caller's thread (the device ids may not be read on the main thread) and queues it. */
    public void track(String eventName, Map<String, Object> properties) {
        final JSONObject body = properties == null ? new JSONObject() : new JSONObject(properties);
        AsyncExecutor.post(() -> {
            try {
                JSONObject event = new JSONObject();
                event.put(KEY_HEADER, EventPayload.buildEvent(eventName, configuration, null, extraInfo, false, false));
                event.put(KEY_BODY, body);
                EventCache.getInstance().enqueueInsert(
                        new EventRequest(eventName, configuration.getAppId(), configuration.getChannel(), event.toString()));
            } catch (Exception e) {
                AppLogger.error(TAG, "track " + eventName + " failed", e);
            }
        });
    }

    /** Every later event carries this user (id and the kind of id). */
    public void login(String userId, String userKey) {
        ConfigPrefs.setUser(userId, userKey);
    }

    public void logout() {
        ConfigPrefs.setUser("", "");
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
