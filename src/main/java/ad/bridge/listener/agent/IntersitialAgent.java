package ad.bridge.listener.agent;

import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdEventTracker;
import ad.bridge.listener.request.NativeAdProxy;

/**
 * Interstitial ads: a native dialog view through {@link NativeAdProxy}.
 */
public class IntersitialAgent extends AdAgent {

    /** Ready when the native data of the card is in. */
    public void load(AdCard slot) {
        if (NativeAdProxy.getInstance().getNativeData(slot.getSlotId()) != null) {
            slot.notifyReady();
        } else {
            slot.reportLoadError("interstitial", "no data", "", "");
        }
    }

    public void prepare(AdCard slot) {
        load(slot);
    }

    public void open(AdCard slot) {
        showAd(slot);
    }

    public void show(AdCard slot) {
        showAd(slot);
    }

    public void showAd(AdCard slot) {
        if (!NativeAdProxy.getInstance().dispatchNativeAd(slot, AdEventTracker.getInstance().getModel(slot))) {
            slot.reportError("interstitial", "not shown");
        }
    }

    public void close(AdCard slot) {
        NativeAdProxy.getInstance().closeNativeAdById(slot.getSlotId());
    }
}
