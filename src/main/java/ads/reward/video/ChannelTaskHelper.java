package ads.reward.video;

import app.sdk.ad.slot.AdBannerView;
import ad.bridge.listener.request.AdEventListener;
import app.sdk.ad.slot.AdSlot;

public class ChannelTaskHelper {

  // adTask处理
  public void startTask(AdSlot adSlot) {
    AdTaskController.getController().startAd(adSlot);
  }

  public boolean isEnabled(String... adTaskIds) {
    return true;
  }

  public void runTask(AdSlot adSlot) {
    if (adSlot == null) return;
    adSlot.markLoaded();
    AdEventListener.getInstance().onAdShow(adSlot.getAdId());
  }

  public void runTaskWith(AdSlot adSlot, AdBannerView adBannerView) {
    AdTaskController.getController().loadView(adSlot, adBannerView);
  }

  public void notifyTask(AdSlot adSlot) {
    AdTaskController.getController().loadSlot(adSlot);
  }

  public void cancelTask(AdSlot adSlot) {
    adSlot.cancel();
  }
}
