package ad.bridge.listener.agent;

import android.view.View;

import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdEventTracker;
import ad.bridge.listener.request.AdManager;
import ads.sdk.core.common.view.ViewHelper;
import ads.video.player.overlay.AdViewModel;

/**
 * Native (self-rendered) ads in the game's message area: the native data the engine holds for the
 * card (by its id) is shown on the card's host.
 */
public class MsgAgent extends AdAgent {

    /** Ready when the native data of the card is in. */
    public void load(AdCard slot) {
        if (model(slot) != null) {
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
        AdViewModel model = model(slot);
        View view = model == null ? null : model.getAdView();
        if (view == null) {
            slot.reportError("native", "no view");
            return;
        }
        AdEventTracker.getInstance().getModel(slot).onAdViewReady(view, "native");
        slot.notifyShown();
    }

    public void close(AdCard slot) {
        AdViewModel model = model(slot);
        if (model != null && model.getAdView() != null) {
            ViewHelper.remove(model.getAdView());
            slot.dismiss();
        }
    }

    static AdViewModel model(AdCard slot) {
        return AdManager.getInstance().getViewModel(String.valueOf(slot.getId()));
    }
}
