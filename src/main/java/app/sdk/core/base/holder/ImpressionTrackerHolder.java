package app.sdk.core.base.holder;

import android.webkit.WebView;

/**
 * The impression reporters of WebView-based ads, set by the ad network's SDK when it has them
 * (none here: the impression check then reports "not shown").
 */
public class ImpressionTrackerHolder {

    /** Receives shows and answers whether one may be reported (0: yes). */
    public interface EventSink {
        void onAdShow(String adType, String adId, int position);

        int tryReport(String adId);
    }

    /** The third-party impression tracker. */
    public interface Tracker {
        boolean tryReport(String adId, int position, boolean reportable, boolean clicked, boolean closed);

        void trackShow(WebView view, String adType, String adId, int position);
    }

    public static EventSink eventSink;
    public static Tracker tracker;
}
