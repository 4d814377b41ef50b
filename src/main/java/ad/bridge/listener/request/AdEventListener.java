package ad.bridge.listener.request;

/**
 * Hears that an ad is over (by card id) or was shown (by ad id) and hands it on to the engine.
 */
public class AdEventListener {

    private static final AdEventListener instance = new AdEventListener();

    public static AdEventListener getInstance() {
        return instance;
    }

    /** The ad of the card is over. */
    public void report(int cardId) {
        AdEventTracker.getInstance().onAdFinished(cardId);
    }

    /** An ad was shown. */
    public void onAdShow(String adId) {
        AdEventReporter.reportShow();
    }
}
