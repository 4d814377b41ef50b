package app.config.remote;

/** Whether the statistics pipeline's banner slot is prepared: set by preload, cleared by destroy. */
public class BannerSlot {
    private static BannerSlot instance;

    public boolean prepared;

    public static synchronized BannerSlot getInstance() {
        if (instance == null) {
            instance = new BannerSlot();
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
