package app.bridge;

public interface ResultListener {
    /**
     * Listener interface handed a ConfigStore when onResult is invoked.
     */
    void onResult(ConfigStore configStore);
}
