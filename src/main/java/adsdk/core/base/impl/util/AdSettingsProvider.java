/*
 * Builds a new AdSettings on each call from the initializer's success flag, encoded as 1 or 0, and
 * the tracker's app id.
 */
package adsdk.core.base.impl.util;

import android.content.Context;

import ad.bridge.listener.request.AdEventTracker;
import ads.reward.video.MiMoSdkInitializer;

/**
 * Makes the {@link AdSettings} of the running engine.
 */
public class AdSettingsProvider {

    public static AdSettings get(Context context) {
        return new AdSettings(MiMoSdkInitializer.getInstance().isInitSucceeded() ? 1 : 0,
                AdEventTracker.getInstance().getAppId());
    }
}
