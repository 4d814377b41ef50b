package app.assets.unpack;

import com.xiaomi.onetrack.OneTrack;

import java.util.HashMap;
import java.util.Map;

/**
 * Statistics events of the app's helpers, handed on to the analytics SDK facade.
 */
public class EventTracker {

    public static void track(String event, String url, String path) {
        Map<String, Object> params = new HashMap<>();
        params.put("url", url);
        params.put("path", path);
        AppLogger.debug("EventTracker", event + " " + params);
        OneTrack oneTrack = OneTrack.getInstance();
        if (oneTrack != null) {
            oneTrack.track(event, params);
        }
    }

    public static void trackEvent(String event, String value, boolean realtime) {
        Map<String, Object> params = new HashMap<>();
        params.put("value", value);
        params.put("realtime", realtime);
        AppLogger.debug("EventTracker", event + " " + params);
        OneTrack oneTrack = OneTrack.getInstance();
        if (oneTrack != null) {
            oneTrack.track(event, params);
        }
    }
}
