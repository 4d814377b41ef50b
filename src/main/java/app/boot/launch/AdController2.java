package app.boot.launch;

import app.assets.unpack.PrefsStore;
import app.core.ui.view.ads.LaunchConfigEvents;

/**
 * Syncs the stored launch config to the callbacks registered for it.
 */
public class AdController2 {

    static final String LAUNCH_CONFIG_KEY = "launch_config";

    private static final AdController2 instance = new AdController2();

    public static AdController2 getInstance() {
        return instance;
    }

    public void sync() {
        LaunchConfigEvents.ConfigDispatcher.dispatch(PrefsStore.getString(LAUNCH_CONFIG_KEY, ""));
    }
}
