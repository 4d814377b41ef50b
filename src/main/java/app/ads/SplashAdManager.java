package app.ads;

import android.text.TextUtils;

import com.sdk.text.ConfigBridge;

import org.json.JSONObject;

import ads.sdk.splash.core.AdSdkController;
import app.ads.config.model.AdConfig;
import app.ads.core.base.sdk.AdConfigType;
import app.ads.core.base.sdk.AdModel;
import app.assets.unpack.AppLogger;

/**
 * Holds the ad-gating configuration ({@link AdConfig}) read from the remote configuration and
 * tells the listeners when it is (re)loaded.
 */
public class SplashAdManager {

    public static final String CONFIG_KEY = "splash_ad_config";

    public static String logTag = "SplashAdManager";
    public static AdConfig instance;

    /** Reads the gating configuration; none when it is missing or not JSON. */
    public static void load() {
        String json = ConfigBridge.resolveValue(CONFIG_KEY);
        instance = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                instance = new AdConfig(new JSONObject(json));
            } catch (Exception e) {
                AppLogger.warn(logTag, "bad config: " + e);
            }
        }
        AdSdkController.getInstance().notifyModelChanged(AdConfigType.splashType, AdModel.currentSection);
    }
}
