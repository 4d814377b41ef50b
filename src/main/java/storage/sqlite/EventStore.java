package storage.sqlite;

import android.content.Context;

import com.yx.hgdxc.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.assets.unpack.AppLogger;
import app.assets.unpack.PrefsStore;

/**
 * The statistics pipeline's event store: it keeps the pending events and uploads them as one JSON
 * POST to the statistics server, whose URL is the stored setting {@link #KEY_URL} (default: the
 * string resource {@code stats_upload_url}). Its database is made by {@link DbOpenHelper}.
 */
public class EventStore {
    private static final String TAG = "EventStore";
    public static final String KEY_URL = "stats_upload_url";
    private static final String DB_NAME = "stats_events.db";

    private static EventStore instance;

    private final List<JSONObject> pending = new ArrayList<>();
    private final ExecutorService uploader = Executors.newSingleThreadExecutor();
    private Context context;

    public static synchronized EventStore getInstance() {
        if (instance == null) {
            instance = new EventStore();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        try {
            new DbOpenHelper(this.context, DB_NAME, null, 1).getWritableDatabase().close();
        } catch (RuntimeException e) {
            AppLogger.warn(TAG, "event database not made, events stay in memory: " + e);
        }
    }

    private static JSONObject record(String eventName, Object params) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("params", params instanceof Map ? new JSONObject((Map) params) : new JSONObject((String) params));
        } catch (JSONException e) {
            AppLogger.warn(TAG, "bad event " + eventName + ": " + e);
        }
        return event;
    }

    public synchronized void saveEvent(String eventName, String json) {
        pending.add(record(eventName, json));
    }

    public void storeEvent(String eventName, String json) {
        saveEvent(eventName, json);
    }

    public synchronized int pendingCount() {
        return pending.size();
    }

    public void flush() {
        if (pendingCount() > 0) {
            upload();
        }
    }

    /** Sends every pending event; those the server does not take stay pending. */
    public void upload() {
        final List<JSONObject> batch;
        synchronized (this) {
            if (pending.isEmpty()) {
                return;
            }
            batch = new ArrayList<>(pending);
            pending.clear();
        }
        uploader.execute(() -> {
            if (!post(batch)) {
                synchronized (EventStore.this) {
                    pending.addAll(0, batch);
                }
            }
        });
    }

    /** Sends one event at once, past the pending list. */
    public void sendEvent(String eventName, Map<String, Object> params) {
        final List<JSONObject> batch = new ArrayList<>();
        batch.add(record(eventName, params));
        uploader.execute(() -> post(batch));
    }

    private boolean post(List<JSONObject> batch) {
        if (context == null) {
            return false;
        }
        String url = PrefsStore.getString(KEY_URL, context.getString(R.string.stats_upload_url));
        HttpURLConnection connection = null;
        try {
            byte[] body = new JSONObject().put("events", new JSONArray(batch)).toString().getBytes(StandardCharsets.UTF_8);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            int code = connection.getResponseCode();
            AppLogger.debug(TAG, "uploaded " + batch.size() + " events: " + code);
            return code == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            AppLogger.warn(TAG, "upload failed: " + e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
