package app.core.ui.view.ads.launch.config;

/**
 * Told of the launch config when it is dispatched.
 */
public interface ConfigCallback {
    default void onConfig(String config) {
    }
}
