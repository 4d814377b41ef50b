package app.remote.config;

import app.assets.unpack.PrefsStore;

/** The app's access configuration: stored settings read by name ("" when absent). */
public class AccessGate {
    private static final AccessGate instance = new AccessGate();

    public static AccessGate getInstance() {
        return instance;
    }

    public String getConfig(String key) {
        return PrefsStore.getString(key, "");
    }
}
