package ads;

import java.util.List;

import ad.bridge.listener.request.AccountVerifyDialog;
import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdController;
import ad.bridge.listener.request.AdEventTracker;

/**
 * The game engine's banner and interstitial calls (through GameActHelper), handed on to the ad
 * engine: the first card of the kind is shown on its host; the banner on screen is followed through
 * a registered listener so that it can be hidden.
 */
public class AdBannerView {

    private static AdCard current;

    private static final AccountVerifyDialog.AdListener listener = new AccountVerifyDialog.AdListener() {
        @Override
        public void onShow(AdCard adSlot) {
        }

        @Override
        public void onLoaded(AdCard adSlot, AdController controller) {
        }

        @Override
        public void onClose(AdCard adSlot) {
            if (current == adSlot) {
                current = null;
            }
        }

        @Override
        public void onClicked(AdCard adSlot) {
        }

        @Override
        public void onExpose(AdCard adSlot) {
            current = adSlot;
        }
    };

    public static void show() {
        open(AdCard.TYPE_BANNER);
    }

    public static void showInterstitial() {
        open(AdCard.TYPE_INTERSTITIAL);
    }

    /** Hides the banner on screen. */
    public static void currentItem() {
        if (current != null) {
            AdEventTracker.getInstance().close(current);
        }
    }

    public static AdCard getCurrent() {
        return current;
    }

    private static void open(int type) {
        List<AdCard> cards = AdEventTracker.getInstance().getCardsOfType(type);
        if (!cards.isEmpty()) {
            AdCard card = cards.get(0);
            AccountVerifyDialog.getInstance().listenersByKey.put(card.getKey(), listener);
            AdEventTracker.getInstance().open(card, AdEventTracker.getInstance().getModel(card));
        }
    }
}
