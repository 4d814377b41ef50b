package app.config.remote;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.assets.unpack.PrefsStore;

/**
 * The statistics pipeline's event lists (stored settings, names separated by commas): events sent
 * at once, events let through while the pipeline is restricted, and events merged into a count.
 */
public class StatsEventLists {
    public static final String KEY_REALTIME = "stats_realtime_events";
    public static final String KEY_BLOCKED = "stats_blocked_events";
    public static final String KEY_MERGED = "stats_merged_events";
    private static final String MERGED_COUNT = "stats_merged_count_";

    private static StatsEventLists instance;

    private List<String> realtime = new ArrayList<>();
    private List<String> blocked = new ArrayList<>();
    private List<String> merged = new ArrayList<>();

    public static synchronized StatsEventLists getInstance() {
        if (instance == null) {
            instance = new StatsEventLists();
        }
        return instance;
    }

    private static List<String> read(String key) {
        String value = PrefsStore.getString(key, "");
        return TextUtils.isEmpty(value) ? new ArrayList<>() : Arrays.asList(value.split(","));
    }

    public void load() {
        realtime = read(KEY_REALTIME);
        blocked = read(KEY_BLOCKED);
        merged = read(KEY_MERGED);
    }

    public boolean isRegistered(String eventName) {
        return realtime.contains(eventName);
    }

    public boolean isBlocked(String eventName) {
        return blocked.contains(eventName);
    }

    public int indexOf(String eventName) {
        return merged.indexOf(eventName);
    }

    /** Counts one more occurrence of a merged event instead of storing it. */
    public void update(int index, String eventName, Map<String, Object> params) {
        String key = MERGED_COUNT + merged.get(index);
        PrefsStore.putInt(key, PrefsStore.getInt(key, 0) + 1);
    }
}
