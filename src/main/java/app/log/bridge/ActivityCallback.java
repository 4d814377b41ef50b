package app.log.bridge;

/**
 * Marker super-interface of the activity callbacks of the log bridge.
 */
public interface ActivityCallback {
}
