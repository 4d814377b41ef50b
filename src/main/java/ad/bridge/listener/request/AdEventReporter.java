package ad.bridge.listener.request;

import com.y.analytics.AnalyticsManager;

import java.util.HashMap;

import ads.sdk.splash.core.AdSdkController;

/**
 * Reports ad events of the engine to the analytics fan-out: shows (counted), card shows, card
 * events and tracking records.
 */
public class AdEventReporter {

    public static final String EVENT_SHOW = "ad_show";
    public static final String EVENT_CARD = "ad_card";
    public static final String EVENT_TRACK = "ad_track";

    private static int showCount;

    public static int getShowCount() {
        return showCount;
    }

    /** One ad impression of any kind. */
    public static void reportShow() {
        showCount++;
        HashMap<String, String> params = new HashMap<>();
        params.put("count", String.valueOf(showCount));
        send(EVENT_SHOW, params);
    }

    /** A card's ad was shown. */
    public static void report(AdCard card) {
        if (card != null) {
            event(card, EVENT_SHOW, "");
        }
    }

    public static void reportShown(AdCard card) {
        report(card);
    }

    public static void reportCard(AdCard card) {
        report(card);
    }

    /** An event about a card. */
    public static void event(AdCard card, String name, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(card.getId()));
        params.put("adId", card.getAdId());
        params.put("platform", card.getPlatform());
        params.put("name", name);
        params.put("value", value);
        send(EVENT_CARD, params);
    }

    /** A tracking record of a closed ad. */
    public static void track(AdCard.SplashCallbackState state, String tracking, String url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("state", String.valueOf(state));
        params.put("tracking", tracking == null ? "" : tracking);
        params.put("url", url == null ? "" : url);
        send(EVENT_TRACK, params);
    }

    public static void send(String name, HashMap<String, String> params) {
        AnalyticsManager.getInstance().event(AdSdkController.getInstance().getContext(), name, params);
    }
}
