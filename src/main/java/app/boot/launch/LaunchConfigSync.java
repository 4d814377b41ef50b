package app.boot.launch;

import app.assets.unpack.PrefsStore;
import app.core.ui.view.ads.LaunchConfigEvents;

/**
 * Syncs the stored launch config to the callbacks registered for it.
 */
public class LaunchConfigSync {

    static final String LAUNCH_CONFIG_KEY = "launch_config";

    private static final LaunchConfigSync instance = new LaunchConfigSync();

    public static LaunchConfigSync getInstance() {
        return instance;
    }

    public void sync() {
        LaunchConfigEvents.ConfigDispatcher.dispatch(PrefsStore.getString(LAUNCH_CONFIG_KEY, ""));
    }
}
