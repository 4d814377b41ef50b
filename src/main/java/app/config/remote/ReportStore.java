package app.config.remote;

import java.util.HashMap;
import java.util.Map;

/**
 * The statistics pipeline's session record: the session start, the events seen in it, the session
 * time report and the action records.
 */
public class ReportStore {
    public static final String SESSION_EVENT = "session_time";

    private static ReportStore instance;

    public long sessionStart;
    public int sessionEvents;

    public static synchronized ReportStore getInstance() {
        if (instance == null) {
            instance = new ReportStore();
        }
        return instance;
    }

    public void start() {
        sessionStart = System.currentTimeMillis();
        sessionEvents = 0;
    }

    /** Tracks the time (ms) a screen was in use. */
    public void sendReport(int duration) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("duration", duration);
        StatsPipeline.getInstance().track(SESSION_EVENT, params);
    }

    public void onEvent(String eventName, Map<String, Object> params) {
        sessionEvents++;
    }

    public HashMap<String, Object> buildRecord(int action, String category, String label) {
        HashMap<String, Object> record = new HashMap<>();
        record.put("action", action);
        record.put("category", category);
        record.put("label", label);
        return record;
    }
}
