package app.config.cache;

import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.sdk.splash.core.AdSdkController;
import app.assets.unpack.AppLogger;
import app.assets.unpack.PrefsStore;
import app.config.remote.StatsPipeline;
import storage.sqlite.CacheDbHelper;
import storage.sqlite.EventStore;

/**
 * The statistics pipeline's settings and early queue: the on/off status, the counters, the extra
 * common parameters, and the events tracked before the pipeline is initialised.
 */
public class ConfigCache {
    private static final String TAG = "ConfigCache";
    /** Stored status: 0 turns the statistics off. */
    public static final String KEY_STATUS = "stats_status";
    private static final String COUNT_PREFIX = "stats_count_";
    private static final String USER_ID = "user_id";
    private static final String EVENT_COUNT = "event_count";
    private static final String CACHE_DB = "stats_cache.db";

    private static ConfigCache instance;

    public HashMap<String, Object> extras = new HashMap<>();
    private final List<Object[]> queued = new ArrayList<>();
    private int status = 1;

    public static synchronized ConfigCache getInstance() {
        if (instance == null) {
            instance = new ConfigCache();
        }
        return instance;
    }

    public void setInt(String key, int value) {
        PrefsStore.putInt(key, value);
    }

    /** Reads the status and opens the cache database. */
    public void load() {
        status = PrefsStore.getInt(KEY_STATUS, 1);
        Context context = AdSdkController.getInstance().getContext();
        if (context != null) {
            try {
                new CacheDbHelper(context, CACHE_DB, null, 1).getWritableDatabase().close();
            } catch (RuntimeException e) {
                AppLogger.warn(TAG, "cache database not made: " + e);
            }
        }
    }

    /** Brings back the stored user id into the common parameters. */
    public void loadAll() {
        String userId = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 117), "");
        if (!userId.isEmpty()) {
            extras.put(USER_ID, userId);
        }
    }

    /** Hands the events queued before the start on to the event store. */
    public synchronized void refresh() {
        for (Object[] event : queued) {
            EventStore.getInstance().saveEvent((String) event[0], new org.json.JSONObject((Map) event[1]).toString());
        }
        queued.clear();
    }

    public void start() {
        load();
    }

    public Map<String, Object> recordEventParams(String eventName, int base) {
        Map<String, Object> params = new HashMap<>();
        params.put(EVENT_COUNT, base + (Integer) sendEvent(COUNT_PREFIX + eventName, 1));
        return params;
    }

    public synchronized void storeEvent(String eventName, Map<String, Object> params) {
        queued.add(new Object[]{eventName, params});
    }

    /** Adds {@code step} to the stored counter and answers its new value. */
    public Object sendEvent(String counter, int step) {
        int value = PrefsStore.getInt(counter, 0) + step;
        PrefsStore.putInt(counter, value);
        return value;
    }

    public int getStatus() {
        return status;
    }

    public void setUserId(String userId) {
        extras.put(USER_ID, userId);
    }

    public void recordEvent(String eventName, HashMap<String, String> params) {
        HashMap<String, Object> values = new HashMap<>();
        if (params != null) {
            values.putAll(params);
        }
        StatsPipeline.getInstance().track(eventName, values);
    }

    public void putAll(Map<String, Object> values) {
        extras.putAll(values);
    }
}
