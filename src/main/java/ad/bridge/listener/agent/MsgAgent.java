package ad.bridge.listener.agent;

import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdEventTracker;
import ad.bridge.listener.request.NativeAdProxy;

/**
 * Native (self-rendered) ads in the game's message area, through {@link NativeAdProxy}.
 */
public class MsgAgent extends AdAgent {

    /** Ready when the native data of the card is in. */
    public void load(AdCard slot) {
        if (NativeAdProxy.getInstance().getNativeData(slot.getSlotId()) != null) {
            slot.notifyReady();
        } else {
            slot.reportLoadError("native", "no data", "", "");
        }
    }

    public void prepare(AdCard slot) {
        load(slot);
    }

    public void show(AdCard slot) {
        open(slot);
    }

    public void open(AdCard slot) {
        if (!NativeAdProxy.getInstance().dispatchNativeAd(slot, AdEventTracker.getInstance().getModel(slot))) {
            slot.reportError("native", "not shown");
        }
    }

    public void close(AdCard slot) {
        NativeAdProxy.getInstance().closeNativeAdById(slot.getSlotId());
    }
}
