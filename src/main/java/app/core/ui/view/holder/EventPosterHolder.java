package app.core.ui.view.holder;

import java.util.HashMap;

import com.y.analytics.AnalyticsManager;

/** Holds where the vendor reporter posts its error events: the analytics sinks' real-time upload. */
public class EventPosterHolder {

    public static EventPoster poster = new EventPoster();

    public static class EventPoster {
        public void postEvent(String key, HashMap<String, Object> params) {
            AnalyticsManager.getInstance().realTimeUpload(key, params);
        }
    }
}
