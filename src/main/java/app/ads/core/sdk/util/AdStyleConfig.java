package app.ads.core.sdk.util;

import android.text.TextUtils;

import com.sdk.text.ConfigBridge;

/**
 * Style values of the ad views from the remote configuration.
 */
public class AdStyleConfig {

    /** The configured value of a style key, else the fallback. */
    public static String getStyle(String key, String fallback) {
        String value = ConfigBridge.resolveValue(key);
        return TextUtils.isEmpty(value) ? fallback : value;
    }
}
