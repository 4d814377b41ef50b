package app.log.bridge;

import java.util.HashMap;

import ad.bridge.listener.request.AdEventTracker;
import app.assets.unpack.Logger2;

/**
 * Takes the ad results the game reports, per kind of ad, while that kind is switched on (the
 * engine's option of that key).
 */
public class AdEventSink {

    private final HashMap<String, String> lastReports = new HashMap<>();

    public boolean isEnabled(String adType) {
        return AdEventTracker.getInstance().getOption(adType);
    }

    /** Keeps the report when enabled; answers whether it was taken. */
    public boolean report(boolean enabled, String adType, String rawReport) {
        if (!enabled) {
            return false;
        }
        lastReports.put(adType, rawReport);
        Logger2.info("AdEventSink", adType + " " + rawReport);
        return true;
    }

    public String getLastReport(String adType) {
        return lastReports.get(adType);
    }
}
