/*
 * Routes ad lifecycle events for an AdCard to listeners that callers place directly into public
 * maps, and routes embedded-ad events to a separate key-based map. Each event method looks the
 * listener up, calls it if found and otherwise does nothing, so unregistered slots are ignored.
 * Standard listeners are resolved by the card's id first and its key second; embedded listeners by
 * key only. One shared instance comes from SingletonBase, so all callers see the same maps.
 */
package ad.bridge.listener.request;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import ads.video.player.overlay.AdViewModel;
import app.core.common.support.base.SingletonBase;
import app.assets.unpack.AppLogger;

public class AdListenerRegistry extends SingletonBase {

    public interface AdListener {
        void onShow(AdCard adSlot);

        void onLoaded(AdCard adSlot, AdController controller);

        void onClose(AdCard adSlot);

        void onClicked(AdCard adSlot);

        void onExpose(AdCard adSlot);

    }

    /**
     * Callback for embedded ads; unlike AdListener, its show event carries the controller, and
     * onDismiss takes no card because dismissEmbeddedAd looks it up by a raw key.
     */
    public interface EmbeddedAdListener {
        void onDismiss();

        void onShow(AdCard adSlot, AdController controller);

        void onClose(AdCard adSlot);
    }


    public final HashMap<String, EmbeddedAdListener> embeddedListeners = new HashMap<>();
    public final HashMap<String, AdListener> listenersByKey = new HashMap<>();
    /**
     * Keyed by the card's int id; these entries are one-shot, since showAd removes them after the
     * show callback, while nothing here removes key-map entries.
     */
    public final HashMap<Integer, AdListener> listenersById = new HashMap<>();


    public static AdListenerRegistry getInstance() {
        return (AdListenerRegistry) SingletonBase.getInstance(AdListenerRegistry.class);
    }

    public void closeAd(AdCard adSlot) {
        AdListener listener = findListener(adSlot);
        if (listener != null)
            listener.onClose(adSlot);
    }


    public void clickAd(AdCard adSlot) {
        AdListener listener = findListener(adSlot);
        if (listener != null)
            listener.onClicked(adSlot);
    }

    public void loadAd(AdCard adSlot, AdController controller) {
        AdListener listener = findListener(adSlot);
        if (listener != null)
            listener.onLoaded(adSlot, controller);
    }


    public void closeEmbeddedAd(AdCard adSlot) {
        EmbeddedAdListener listener = findEmbeddedListener(adSlot);
        if (listener != null)
            listener.onClose(adSlot);
    }

    public void dismissEmbeddedAd(String key) {
        EmbeddedAdListener listener = embeddedListeners.get(key);
        if (listener != null)
            listener.onDismiss();
    }

    /**
     * Only the id map is touched, so a listener reached through the key map survives this call.
     */
    public final void removeListener(AdCard adSlot) {
        if (adSlot != null && listenersById.size() > 0) {
            listenersById.remove(Integer.valueOf(adSlot.getId()));
        }
    }

    public void exposeAd(AdCard adSlot) {
        AdListener listener = findListener(adSlot);
        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{},3), Base64DecryptUtils.decrypt(new byte[]{}, 23));
        if (listener != null) {
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 23),
                    HexDecryptUtils.decrypt(new byte[]{}, 158));
            listener.onExpose(adSlot);
        }
    }

    /**
     * A registered id wins even when its mapped value is null, and the key map is then skipped;
     * for example a card with id 5 and key "k" uses listenersById.get(5) whenever 5 is present.
     * Otherwise a non-empty key selects from listenersByKey; a null card, or an unknown id with an
     * empty key, gives null.
     */
    public final AdListener findListener(AdCard adSlot) {
        if (adSlot != null) {
            if (listenersById.size() > 0 && listenersById.containsKey(adSlot.getId()))
                return listenersById.get(adSlot.getId());
            if (listenersByKey.size() > 0 && !TextUtils.isEmpty(adSlot.getKey()))
                return listenersByKey.get(adSlot.getKey());
        }
        return null;
    }


    public final EmbeddedAdListener findEmbeddedListener(AdCard adSlot) {
        if (adSlot != null && !TextUtils.isEmpty(adSlot.getKey())) {
            return embeddedListeners.get(adSlot.getKey());
        }
        return null;
    }

    /**
     * Not backed by these maps; the lookup goes to the AdManager singleton.
     */
    public AdViewModel findViewModel(String cid) {
        return AdManager.getInstance().getViewModel(cid);
    }

    public void showEmbeddedAd(AdCard adSlot, AdController controller) {
        EmbeddedAdListener listener = findEmbeddedListener(adSlot);
        if (listener != null)
            listener.onShow(adSlot, controller);
    }

    public void showAd(AdCard adSlot) {

        String debug = HexDecryptUtils.decrypt(new byte[]{}, 44) + listenersByKey.size();
        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 101), debug);
        AdListener listener = findListener(adSlot);
        if (null != listener) {
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 138),
                    HexDecryptUtils.decrypt(new byte[]{}, 146));
            listener.onShow(adSlot);
            // Runs after onShow so the listener still resolves during the callback; it drops only
            // an id registration, so a key registration fires again on later shows.
            removeListener(adSlot);
        }
    }

}
