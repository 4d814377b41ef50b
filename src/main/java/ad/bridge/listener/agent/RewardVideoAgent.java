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

    /** Shows the card's video; one not loaded yet is loaded first and shown when it is in. */
    public void open(AdCard slot) {
        if (manager.mWaitingRewardVideoAd.get(slot.getId()) == null) {
            AdEventTracker.getInstance().openWhenLoaded(slot);
            load(slot);
            return;
        }
        manager.showAd(slot, AdEventTracker.getInstance().getModel(slot));
    }

    public void close(AdCard slot) {
        manager.destroyAd(slot);
    }
}
