package ads;

import java.lang.ref.WeakReference;
import java.util.List;

import ad.bridge.listener.request.AdListenerRegistry;
import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdController;
import ad.bridge.listener.request.AdEventTracker;
import app.ads.AdManager;

/**
 * The game engine's banner and interstitial calls (through GameActHelper), handed on to the ad
 * engine: the first banner card is shown on its host, and followed through a registered listener
 * so that it can be hidden; an interstitial passes the ad gate (AdManager) and is shown after the
 * gate's delay.
 */
public class GameAds {

    private static AdCard current;

    private static final AdListenerRegistry.AdListener listener = new AdListenerRegistry.AdListener() {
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
        List<AdCard> cards = AdEventTracker.getInstance().getCardsOfType(AdCard.TYPE_INTERSTITIAL);
        if (!cards.isEmpty()) {
            AdCard card = cards.get(0);
            if (AdManager.tryShowAd(false, card.getKey(), card.getPlacement())) {
                AdManager.scheduleClose(new WeakReference<>(null), card.getId(), card.getKey(), card.getPlacement());
            }
        }
    }

    /** Hides the banner on screen. */
    public static void hideBanner() {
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
            AdListenerRegistry.getInstance().listenersByKey.put(card.getKey(), listener);
            AdEventTracker.getInstance().open(card, AdEventTracker.getInstance().getModel(card));
        }
    }
}
