package app.assets.unpack;

import ads.sdk.splash.core.ReportSender;

/** The time since the app started. */
public class TimeTracker {
    private static final TimeTracker tracker = new TimeTracker();

    public static TimeTracker getTracker() {
        return tracker;
    }

    public int getSecondsSinceSessionStart() {
        return (int) ((System.currentTimeMillis() - ReportSender.getStartTime()) / 1000);
    }
}
