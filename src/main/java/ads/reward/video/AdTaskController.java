package ads.reward.video;

import ad.bridge.listener.request.ActivityProvider;
import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdEventTracker;

/**
 * Runs a card's ad task on the ad engine: start (show on its host), show on a given host, load.
 */
public class AdTaskController {

    private static final AdTaskController controller = new AdTaskController();

    public static AdTaskController getController() {
        return controller;
    }

    public void startAd(AdCard card) {
        AdEventTracker.getInstance().open(card, AdEventTracker.getInstance().getModel(card));
    }

    public void loadView(AdCard card, ActivityProvider host) {
        AdEventTracker.getInstance().open(card, host);
    }

    public void loadSlot(AdCard card) {
        AdEventTracker.getInstance().load(card);
    }
}
