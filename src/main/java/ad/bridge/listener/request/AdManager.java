package ad.bridge.listener.request;

import ads.video.player.overlay.AdViewModel;

/**
 * Finds the native ad data the engine holds ({@link NativeAdProxy#putNativeData}) by card id.
 */
public class AdManager {

    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public AdViewModel getViewModel(String cardId) {
        try {
            return (AdViewModel) NativeAdProxy.getInstance().getNativeData(Integer.parseInt(cardId));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
