package adsdk.core.base.impl.util;

import android.content.Context;

import java.util.HashMap;

import ad.bridge.listener.request.AdEventReporter;

/**
 * Reports that the engine holds an ad for a place the game asked about.
 */
public class AdAvailabilityReporter {

    public static final String EVENT_HAS_AD = "ad_has_ad";

    public static void reportIsHasAdEvent(Context context, Object adId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adId", String.valueOf(adId));
        AdEventReporter.send(EVENT_HAS_AD, params);
    }
}
