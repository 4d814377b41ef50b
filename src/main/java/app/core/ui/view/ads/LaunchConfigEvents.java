package app.core.ui.view.ads;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.ui.view.ads.launch.config.ConfigCallback;

public class LaunchConfigEvents {

    /** Hands the launch config to the callbacks registered for it. */
    public static class ConfigDispatcher {
        private static final List<ConfigCallback> callbacks = new CopyOnWriteArrayList<>();

        public static void register(ConfigCallback callback) {
            callbacks.add(callback);
        }

        public static void dispatch(String config) {
            for (ConfigCallback callback : callbacks) {
                callback.onConfig(config);
            }
        }
    }
}
