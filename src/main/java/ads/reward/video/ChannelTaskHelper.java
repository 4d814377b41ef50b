/*
 * Forwards ad card operations to the shared AdTaskController. The exceptions are runTask, which
 * marks the card loaded and fires a show event itself, and cancelTask, which cancels the card
 * directly.
 */
package ads.reward.video;

import ad.bridge.listener.request.ActivityProvider;
import ad.bridge.listener.request.AdEventListener;
import ad.bridge.listener.request.AdCard;

public class ChannelTaskHelper {

  // adTask处理
  public void startTask(AdCard adSlot) {
    AdTaskController.getController().startAd(adSlot);
  }

  public boolean isEnabled(String... adTaskIds) {
    // Ignores the given ids and reports every task as enabled.
    return true;
  }

  public void runTask(AdCard adSlot) {
    if (adSlot == null) return;
    adSlot.markLoaded();
    AdEventListener.getInstance().onAdShow(adSlot.getAdId());
  }

  public void runTaskWith(AdCard adSlot, ActivityProvider adBannerView) {
    AdTaskController.getController().loadView(adSlot, adBannerView);
  }

  public void notifyTask(AdCard adSlot) {
    AdTaskController.getController().loadSlot(adSlot);
  }

  public void cancelTask(AdCard adSlot) {
    adSlot.cancel();
  }
}
