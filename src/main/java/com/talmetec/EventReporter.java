/*
 * Static helpers that send named events to the analytics manager, tagged with the application
 * taken from the ad controller. reportEvent converts a loose parameter map to strings,
 * reportEventWithDefaults adds four config-derived values for one specific event name, and
 * trackEvent passes a ready string map straight through. Failures from the analytics calls are
 * caught and printed, not thrown to the caller.
 */
package com.talmetec;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sdk.text.ConfigBridge;
import com.y.analytics.AnalyticsManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import ads.sdk.splash.core.AdSdkController;

public final class EventReporter {

    private static boolean enabled;

    private EventReporter() {
    }

    public static void reportEvent(String eventName, Map<String, Object> params) {
        try {
            // String concatenation turns each value into text, so a null value is sent as the
            // string "null" rather than failing.
            HashMap<String, String> paramsCopy = new HashMap<>();
            // With a null map the event is still sent, with an empty parameter map.
            if (params != null) {
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    paramsCopy.put(key, params.get(key) + "");
                }
            }
            AnalyticsManager.getInstance().event(AdSdkController.getInstance().getApplication(), eventName, paramsCopy);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    // Only one particular event gets extra params; any failure while building them drops the event.
    public static void reportEventWithDefaults(String eventName) {
        HashMap<String, String> params;
        try {
            // Only the event whose name matches this string gets extra params; any other name is
            // sent without params and the method returns.
            if (!TextUtils.equals(eventName, HexDecryptUtils.decrypt(new byte[]{}, 210))) {
                AnalyticsManager.getInstance().event(AdSdkController.getInstance().getApplication(), eventName);
                return;
            }
            params = new HashMap<>();
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        // Key strings are built outside the try blocks, so a failure while building a key
        // propagates to the caller.
        String firstKey = Base64DecryptUtils.decrypt(new byte[]{}, 96);
        try {
            // Each value is read from ConfigBridge in its own try; if any read throws, the method
            // returns and the event is not sent at all, even with the params gathered so far.
            params.put(firstKey, ConfigBridge.getParamValue(Base64DecryptUtils.decrypt(new byte[]{}, 236)));
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String secondKey = HexDecryptUtils.decrypt(new byte[]{}, 255);
        try {
            params.put(secondKey, ConfigBridge.getParamValue(Base64DecryptUtils.decrypt(new byte[]{}, 238)));
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String thirdKey = HexDecryptUtils.decrypt(new byte[]{}, 25);
        try {
            params.put(thirdKey, ConfigBridge.getParamValue(Base64DecryptUtils.decrypt(new byte[]{}, 196)));
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }
        String fourthKey = HexDecryptUtils.decrypt(new byte[]{}, 125);
        try {
            params.put(fourthKey, ConfigBridge.getParamValue(Base64DecryptUtils.decrypt(new byte[]{}, 54)));
            // The event is sent only after all four values were added without error.
            AnalyticsManager.getInstance().event(AdSdkController.getInstance().getApplication(), eventName, params);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void trackEvent(String eventName, HashMap<String, String> params) {
        try {
            // The caller's map is handed over unchanged, with no string conversion or null check
            // here.
            AnalyticsManager.getInstance().event(AdSdkController.getInstance().getApplication(), eventName, params);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void readEnabledFlag() {
        boolean enabledFlag = enabled;
    }
}
