package ad.bridge.listener.splash.init;

import android.text.TextUtils;

import ads.sdk.splash.core.AdSdkController;
import app.ad.sdk.dispatch.unpack.UrlHelper;
import app.ad.web.ConfigSyncer;
import app.ads.AdManager;
import app.ads.SplashAdManager;

/**
 * What follows the ad source's start: the ad configuration is synced from its server (when the
 * server setting names one), the gating configuration read and its switch turned on. (The daily
 * reset, AdManager.checkDate, stops at its hidden date pattern, so the start does not run it.)
 */
public class AdInitializer {

    private static AdInitializer instance;

    public static AdInitializer getInstance() {
        if (instance == null) {
            instance = new AdInitializer();
        }
        return instance;
    }

    public static void setUp() {
        if (!TextUtils.isEmpty(UrlHelper.getHost(AdSdkController.getInstance().getContext()))) {
            ConfigSyncer syncer = new ConfigSyncer();
            syncer.init();
            syncer.refresh();
        }
        SplashAdManager.load();
        AdManager.initialize();
    }
}
