package app.log.bridge;

import ad.bridge.listener.request.AdEventTracker;
import app.assets.unpack.AppLogger;

/**
 * Takes the ad results the game reports, per kind of ad, while that kind is switched on (the
 * engine's option of that key).
 */
public class AdEventSink {

    public boolean isEnabled(String adType) {
        return AdEventTracker.getInstance().getOption(adType);
    }

    /** Logs the report when enabled; answers whether it was taken. */
    public boolean report(boolean enabled, String adType, String rawReport) {
        if (!enabled) {
            return false;
        }
        AppLogger.info("AdEventSink", adType + " " + rawReport);
        return true;
    }
}
