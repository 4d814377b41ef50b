package app.ads.core.sdk.ui.model;

/**
 * Told when a gated ad page was closed, with the ad's code.
 */
public interface Payload {
    void onClosed(int code);
}
