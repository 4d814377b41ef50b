package com.sdk.text;

import ads.sdk.splash.core.AdSdkController;
import app.assets.unpack.DeviceUtils;
import app.assets.unpack.PrefsStore;

/** The app's configuration values: the manifest meta-data of the given name ("" when absent). */
public class ConfigBridge {

    public static String getParamValue(String name) {
        return DeviceUtils.getMetaDataValue(AdSdkController.getInstance().getContext(), name);
    }

    /** A value of the app's remote configuration, kept in the app store under its key ("" when absent). */
    public static String resolveValue(String key) {
        return PrefsStore.getString(key, "");
    }
}
