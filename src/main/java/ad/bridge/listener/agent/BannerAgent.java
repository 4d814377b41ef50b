package ad.bridge.listener.agent;

import ad.bridge.listener.request.ActivityProvider;
import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdEventTracker;
import ads.reward.video.BannerAdLoader;

/**
 * Banner ads through the network's banner ({@link BannerAdLoader}).
 */
public class BannerAgent extends AdAgent {

    public final BannerAdLoader loader = new BannerAdLoader();
    private boolean setUp;

    /** Loads and shows the card's banner on its host. */
    public void load(AdCard slot) {
        open(slot, AdEventTracker.getInstance().getModel(slot));
    }

    public void open(AdCard slot, ActivityProvider view) {
        if (!setUp) {
            setUp = loader.setup();
        }
        watch(slot);
        loader.scheduleBanner(slot, view);
    }

    public void close(AdCard slot) {
        loader.addCard(slot);
        loader.removeBanner(slot);
    }
}
