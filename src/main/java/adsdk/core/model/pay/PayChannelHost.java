package adsdk.core.model.pay;

import android.content.Context;

import ads.sdk.splash.core.AdSdkController;
import adsdk.core.util.common.style.GameScreenState;
import app.assets.unpack.DeviceUtils;
import app.assets.unpack.AppLogger;
import app.assets.unpack.Scheduler;

/** The pay channel's access to the app: its config values (manifest meta-data), the main thread, stopping. */
public class PayChannelHost {
    private static final PayChannelHost instance = new PayChannelHost();

    public static PayChannelHost get() {
        return instance;
    }

    public String readConfigValue(String key) {
        Context context = AdSdkController.getInstance().getContext();
        return context == null ? null : DeviceUtils.getMetaDataValue(context, key);
    }

    public void runOnMain(Runnable runnable) {
        Scheduler.execute(runnable);
    }

    /** Nothing more waits for the game screen. */
    public void stopAll() {
        GameScreenState.getInstance().clearCallbacks();
        AppLogger.info("PayChannelHost", "stopped");
    }
}
