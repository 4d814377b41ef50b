package adsdk.core.model.pay;

import java.util.ArrayList;
import java.util.List;

import ad.bridge.listener.request.AdEventTracker;
import app.assets.unpack.AppLogger;

/** The pay channel's ad events (name and status): kept, and told to the log as they come. */
public class AdEventLog {
    private static final AdEventLog instance = new AdEventLog();

    private final List<AdEventTracker> events = new ArrayList<>();

    public static AdEventLog getInstance() {
        return instance;
    }

    public synchronized void addListener(AdEventTracker event) {
        events.add(event);
    }

    public void notifyListeners(AdEventTracker event) {
        AppLogger.info("AdEventLog", "ad event " + event.getEvent() + " status " + event.getStatus());
    }

}
