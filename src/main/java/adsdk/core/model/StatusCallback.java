package adsdk.core.model;

/** Called once the awaited status has come. */
public interface StatusCallback {
    void onCheck();
}
