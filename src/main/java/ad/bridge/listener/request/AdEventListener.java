package ad.bridge.listener.request;

import u6b1au77d8u8975u7e92u7e92.u6b1au77d8u8070u8070u6b1a.u8975u7e92u7e92u77d8u8070.u6b1au77d8u8975u7e92u7e92.u8975u7e92u7e92u77d8u8070.AdEventReporter;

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
