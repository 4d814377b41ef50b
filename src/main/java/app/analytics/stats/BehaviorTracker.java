package app.analytics.stats;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.HashMap;

import app.assets.unpack.AppLogger;
import app.assets.unpack.PrefsStore;
import app.config.remote.StatsPipeline;

/**
 * The plugin manager's own behaviour tracker: it times the foreground use of the app
 * ({@link UsageTimer}) and keeps the active flag where {@link PluginManager#getActiveFlag()} reads it.
 */
public class BehaviorTracker {
    private static final String TAG = "BehaviorTracker";
    private static BehaviorTracker instance;

    private final UsageTimer usageTimer = new UsageTimer();

    public static synchronized BehaviorTracker getInstance() {
        if (instance == null) {
            instance = new BehaviorTracker();
        }
        return instance;
    }

    public UsageTimer getUsageTimer() {
        return usageTimer;
    }

    public void init() {
        StatsPipeline.getInstance().init(PluginManager.getInstance().getApplication());
    }

    public void onCreate() {
        StatsPipeline.getInstance().markActive();
    }

    public void onResume() {
        usageTimer.onResume();
    }

    public void onPause() {
        try {
            usageTimer.onPause();
        } catch (RuntimeException e) {
            AppLogger.warn(TAG, "usage time not counted: " + e);
        }
    }

    public void onDestroy(Activity activity) {
        usageTimer.onStop();
    }

    public void saveActiveFlag(int flag) {
        PrefsStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 115), flag);
    }

    /** AnalyticsManager's listener com.midavio.AnalyticsTracker records the event in the statistics pipeline. */
    public void event(String eventName, HashMap<String, String> params) {
    }
}
