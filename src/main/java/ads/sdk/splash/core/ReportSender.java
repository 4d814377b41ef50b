package ads.sdk.splash.core;

import com.y.analytics.AnalyticsManager;

/** The app's start time, and a plain event handed to the analytics manager. */
public class ReportSender {
    private static final long startTime = System.currentTimeMillis();

    public static long getStartTime() {
        return startTime;
    }

    public static void sendEvent(String eventName) {
        AnalyticsManager.getInstance().event(AdSdkController.getInstance().getContext(), eventName);
    }
}
