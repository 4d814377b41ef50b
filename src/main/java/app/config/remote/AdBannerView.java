package app.config.remote;

/** Whether the statistics pipeline's banner slot is prepared: set by preload, cleared by destroy. */
public class AdBannerView {
    private static AdBannerView instance;

    public boolean prepared;

    public static synchronized AdBannerView getInstance() {
        if (instance == null) {
            instance = new AdBannerView();
        }
        return instance;
    }

    public void preload() {
        prepared = true;
    }

    public void destroy() {
        prepared = false;
    }
}
