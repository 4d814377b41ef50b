package ad.bridge.listener.agent;

import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdEventTracker;
import ads.reward.video.RewardVideoManager;

/**
 * Reward videos through the network's reward video ({@link RewardVideoManager}).
 */
public class RewardVideoAgent extends AdAgent {

    public final RewardVideoManager manager = new RewardVideoManager();

    public void load(AdCard slot) {
        watch(slot);
        manager.loadAd(slot);
    }

    public void open(AdCard slot) {
        manager.showAd(slot, AdEventTracker.getInstance().getModel(slot));
    }

    public void close(AdCard slot) {
        manager.destroyAd(slot);
    }
}
