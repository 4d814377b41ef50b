package app.sdk.ad.slot;

import ad.bridge.listener.request.AdEventListener;

/**
 * Reports the show of an ad by its ad id to the engine.
 */
public class AdManager {

    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public void reportShow(String adId) {
        AdEventListener.getInstance().onAdShow(adId);
    }
}
