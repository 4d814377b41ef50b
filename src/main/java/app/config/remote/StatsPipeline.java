/*
 * Routes analytics events from callers through filtering, default-parameter filling and then
 * either direct sending or local saving, and turns the time spent in IBase activities into
 * reports. One lazily created StatsPipeline holds the context, an initialized flag and the session
 * timestamps. init must finish without error before track reports events; until then, tracked
 * events are handed to ConfigCache.storeEvent. track runs handleSpecial, merges ConfigCache
 * counters for two event names, applies fillParams, then sends registered events through
 * EventStore.sendEvent or saves the rest as JSON, uploading once 30 are pending. Most other
 * methods pass their arguments on to ConfigCache, EventStore, PrefsStore or BannerSlot.
 */
package app.config.remote;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.assets.unpack.AppLogger;
import app.assets.unpack.PrefsStore;
import app.assets.unpack.ServerTimeClock;
import app.config.cache.ConfigCache;
import app.device.info.DeviceInfo;
import storage.sqlite.EventStore;

public class StatsPipeline {

    /**
     * Holds the shared instance created on the first getInstance call.
     */
    public static StatsPipeline instance;
    public Context context;
    /**
     * Set only at the end of a fully completed init; if any step throws, it stays false, so a
     * later init call runs every step again and track keeps handing events to ConfigCache.
     */
    public boolean initialized = false;
    /**
     * Session start in server-clock milliseconds; 0 means no session is open. It is set by
     * onActivityStarted or markActive and is read and reset by onActivityStopped.
     */
    public long startTime = 0;
    /**
     * Written only by markActive; nothing else in this class reads it.
     */
    public long lastActive = 0;

    public static StatsPipeline getInstance() {
        if (instance == null) instance = new StatsPipeline();
        return instance;
    }

    /** Initializes the SDK and loads config + params. */
    public void init(Context ctx) {
        // Once a run has completed, repeated calls do nothing.
        if (initialized) return;
        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{},24), HexDecryptUtils.decrypt(new byte[]{},79));
        // The context is kept even if a later step fails.
        context = ctx;
        try {
            // The steps run in this fixed order, and an exception at any step skips the rest.
            loadConfig();
            ConfigCache.getInstance().setInt(Base64DecryptUtils.decrypt(new byte[]{},31), 0);
            StatsEventLists.getInstance().load();
            ServerTimeClock.getInstance().syncTime();
            EventStore.getInstance().init(ctx);
            DeviceInfo.getInstance().collectDeviceInfo();
            ReportStore.getInstance().start();
            BannerSlot.getInstance().preload();
            ConfigCache.getInstance().loadAll();
            ConfigCache.getInstance().refresh();
            EventStore.getInstance().flush();
            // Reached only when every step above returned without throwing.
            initialized = true;
        } catch (Throwable t) {
            // Any Throwable, including Errors, is logged and not rethrown, so init never fails its
            // caller.
            t.printStackTrace();
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{},64), Base64DecryptUtils.decrypt(new byte[]{},71) + t);
        }
    }

    /** Load configuration. */
    public void loadConfig() {
        ConfigCache.getInstance().load();
    }

    /** Records the start time when an IBase activity comes in and none is set yet. */
    public void onActivityStarted(Activity activity) {
        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{},20), HexDecryptUtils.decrypt(new byte[]{},70) + activity.getLocalClassName());
        // Only the first IBase start opens a session; later starts keep the earlier time until
        // onActivityStopped resets it to 0.
        if (activity instanceof IBase && startTime == 0) {
            startTime = ServerTimeClock.getInstance().getCurrentDate().getTime();
        }
    }

    /** Reports the elapsed time of an IBase activity and uploads pending events. */
    public void onActivityStopped(Activity activity) {
        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{},11), Base64DecryptUtils.decrypt(new byte[]{},85) + activity.getLocalClassName());
        if (activity instanceof IBase) {
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{},86), HexDecryptUtils.decrypt(new byte[]{},201) + startTime);
            // Reading, computing and clearing startTime under the lock stops two concurrent stops
            // from both reporting the same session.
            synchronized (this) {
                if (startTime > 0) {
                    // Example: a start at 1,000,000 ms and a stop at 1,045,000 ms give 45,000. A
                    // difference above Integer.MAX_VALUE wraps when cast and can turn negative.
                    int duration = (int) (ServerTimeClock.getInstance().getCurrentDate().getTime() - startTime);
                    startTime = 0;
                    // A zero or negative duration is not reported.
                    if (duration > 0) {
                        ReportStore.getInstance().sendReport(duration);
                    }
                }
            }
            // The upload runs on every IBase stop, even when no session was open.
            EventStore.getInstance().upload();
        }
    }

    /** Track an event with params map. */
    public synchronized void track(String eventName, Map<String, Object> params) {
        try {
            // handleSpecial runs before the null check, so it can receive a null params map.
            if (handleSpecial(eventName, params)) return;
            // Gives the puts below a target; a non-null map from the caller is changed in place.
            if (params == null) params = new HashMap<>();

            // Only these two event names get ConfigCache counter values merged in. Because this
            // happens before fillParams, default keys win over any clashing counter key.
            if (Base64DecryptUtils.decrypt(new byte[]{},176).equals(eventName)
                    || HexDecryptUtils.decrypt(new byte[]{},123).equals(eventName)) {
                params.putAll(ConfigCache.getInstance().recordEventParams(eventName, 0));
            }

            fillParams(eventName, params);

            // Before init completes, the filled event goes to ConfigCache instead of being
            // reported.
            if (!initialized) {
                ConfigCache.getInstance().storeEvent(eventName, params);
                return;
            }

            // ReportStore sees every event after init, whether it is then sent directly or saved.
            ReportStore.getInstance().onEvent(eventName, params);
            // Registered events are sent straight away and not saved; all others are stored as a
            // JSON string.
            if (!dispatchRegistered(eventName, params)) {
                EventStore.getInstance().saveEvent(eventName, new JSONObject(params).toString());
            }

            // If enough events are pending, upload now
            if (EventStore.getInstance().pendingCount() >= 30) {
                // The count is checked after each event handled here; with 29 pending, saving the
                // 30th triggers this upload.
                EventStore.getInstance().upload();
            }
        } catch (Throwable t) {
            // Any failure is logged and swallowed, so callers never see an exception and the
            // remaining steps are skipped.
            t.printStackTrace();
            AppLogger.error(HexDecryptUtils.decrypt(new byte[]{},87), Base64DecryptUtils.decrypt(new byte[]{},59) + t);
        }
    }

    /** Track event in JSON format. */
    public void recordJson(String eventName, HashMap<String, Object> params) {
        // Unlike track, this skips filtering, default parameters and the initialized check, and
        // flushes the store right after storing.
        EventStore.getInstance().storeEvent(eventName, new JSONObject(params).toString());
        EventStore.getInstance().flush();
    }

    /** Passes the event straight to the event store. */
    public void sendEvent(String eventName, HashMap<String, Object> params) {
        // No default parameters are added and the initialized flag is not checked.
        EventStore.getInstance().sendEvent(eventName, params);
    }

    /** Starts the config cache. */
    public void startConfig(Application app) {
        // The Application argument is not used.
        ConfigCache.getInstance().start();
    }

    /** Set user identifier. */
    public void setUserId(String uid) {
        ConfigCache.getInstance().setUserId(uid);
    }

    /** Builds a report record and tracks it. */
    public void reportEvent(int action, String category, String label) {
        // The record goes through the full track path, so it is filtered and gets default
        // parameters like any other event.
        HashMap<String, Object> record = ReportStore.getInstance()
                .buildRecord(action, category, label);
        track(Base64DecryptUtils.decrypt(new byte[]{},2), record);
    }

    /** Store user ID in preferences. */
    public void saveUserId(String uid) {
        // Written only to preferences; unlike setUserId, the value does not reach ConfigCache.
        PrefsStore.putString(HexDecryptUtils.decrypt(new byte[]{},117), uid);
    }

    /** Passes the event with string parameters to the config cache. */
    public void trackEvent(String eventName, HashMap<String, String> params) {
        // Bypasses track, so none of its filtering or default parameters apply.
        ConfigCache.getInstance().recordEvent(eventName, params);
    }

    /** Destroy banner ad. */
    public void destroyBanner() {
        BannerSlot.getInstance().destroy();
    }

    /** Sends the event directly when it is registered. */
    public final boolean dispatchRegistered(String eventName, Map<String, Object> params) {
        // Membership in StatsEventLists decides the route, and the result tells track whether the
        // event still needs saving.
        if (StatsEventLists.getInstance().isRegistered(eventName)) {
            EventStore.getInstance().sendEvent(eventName, params);
            return true;
        }
        return false;
    }

    /** Fill default parameters for each event. */
    public void fillParams(String eventName, Map<String, Object> params) {
        // Event name
        params.put(HexDecryptUtils.decrypt(new byte[]{},105), eventName);
        // Current timestamp
        params.put(HexDecryptUtils.decrypt(new byte[]{},35), ServerTimeClock.getInstance().getCurrentDate().getTime());
        // Random UID
        params.put(HexDecryptUtils.decrypt(new byte[]{},222), UUID.randomUUID().toString());
        // Counters
        params.put(
                Base64DecryptUtils.decrypt(new byte[]{},219),
                ConfigCache.getInstance().sendEvent(HexDecryptUtils.decrypt(new byte[]{},34), 1)
        );
        // Each counter value comes from ConfigCache.sendEvent with a second argument of 1 and is
        // fetched again for every event filled.
        params.put(
                Base64DecryptUtils.decrypt(new byte[]{},233),
                ConfigCache.getInstance().sendEvent(HexDecryptUtils.decrypt(new byte[]{},133), 1)
        );
        // Server time sync flag
        params.put(HexDecryptUtils.decrypt(new byte[]{},190), ServerTimeClock.getInstance().synced ? 1 : 0);
        // Falls back to an empty string when nothing is stored under that preference key.
        params.put(HexDecryptUtils.decrypt(new byte[]{},54), PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{},140), ""));
        // Elapsed realtime
        params.put(Base64DecryptUtils.decrypt(new byte[]{},249), ServerTimeClock.getInstance().getElapsedRealtime());
        // Extras
        HashMap extra = ConfigCache.getInstance().extras;
        // Extras are merged last, so an extra key with the same name as a default above replaces
        // it.
        if (extra != null && extra.size() > 0) {
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{},75), HexDecryptUtils.decrypt(new byte[]{},129) + extra);
            params.putAll(extra);
        }
    }

    /** Handle blocked or special events. */
    public boolean handleSpecial(String eventName, Map<String, Object> params) {
        // Three checks run in order. A ConfigCache status of 0 drops every event. A matching
        // stored preference string then drops events not in the blocked list. Events found in
        // StatsEventLists are passed to its update method instead. A true result makes track stop.
        if (ConfigCache.getInstance().getStatus() == 0) {
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{},211), Base64DecryptUtils.decrypt(new byte[]{},85));
            return true;
        }
        String ts = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{},141), "");
        // Putting the constant first keeps the comparison false rather than throwing if the stored
        // value is null.
        if (Base64DecryptUtils.decrypt(new byte[]{},79).equals(ts)
                && !StatsEventLists.getInstance().isBlocked(eventName)) {
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{},144),
                    eventName + Base64DecryptUtils.decrypt(new byte[]{},24) + ts + Base64DecryptUtils.decrypt(new byte[]{},86));
            return true;
        }
        // -1 means the event name is not listed; any other index is passed to update along with
        // the params.
        int index = StatsEventLists.getInstance().indexOf(eventName);
        if (index != -1) {
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{},137),
                    Base64DecryptUtils.decrypt(new byte[]{},183) + eventName + HexDecryptUtils.decrypt(new byte[]{},211) + params);
            StatsEventLists.getInstance().update(index, eventName, params);
            return true;
        }
        return false;
    }

    /** Mark current time as active and start session. */
    public void markActive() {
        // Unlike onActivityStarted, this opens a session for any caller, but it still keeps a
        // start time that is already set.
        lastActive = ServerTimeClock.getInstance().getCurrentDate().getTime();
        if (startTime == 0) {
            startTime = ServerTimeClock.getInstance().getCurrentDate().getTime();
        }
    }

    /** Returns one of two states depending on whether a day has passed since the stored time. */
    public String getRefreshState() {
        // A missing stored time reads as 0, so the difference is large and the first state is
        // returned. Example: a stored 1,000 ms and a current 86,401,000 ms give exactly 86,400,000
        // ms, one day, which also selects the first state.
        long diff = ServerTimeClock.getInstance().getCurrentDate().getTime()
                - PrefsStore.getLong(HexDecryptUtils.decrypt(new byte[]{},83), 0);
        if (diff >= 86400000) {
            return Base64DecryptUtils.decrypt(new byte[]{},126);
        }
        return Base64DecryptUtils.decrypt(new byte[]{},73);
    }

    /** Passes values to the config cache. */
    public void mergeConfig(Map<String, Object> config) {
        ConfigCache.getInstance().putAll(config);
    }

    /**
     * Record the first launch time into SharedPreferences if not already set.
     */
    public void recordFirstLaunch() {
        // A write of the current server time happens only when the read value is 0, the default
        // when nothing is stored.
        long firstLaunch = PrefsStore.getLong(HexDecryptUtils.decrypt(new byte[]{},5), 0);
        if (firstLaunch == 0) {
            PrefsStore.putLong(
                    Base64DecryptUtils.decrypt(new byte[]{},9),
                    ServerTimeClock.getInstance().getCurrentDate().getTime()
            );
        }
    }
}
