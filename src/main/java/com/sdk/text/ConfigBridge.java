package com.sdk.text;

import ads.sdk.splash.core.AdSdkController;
import app.assets.unpack.DeviceUtils;

/** The app's configuration values: the manifest meta-data of the given name ("" when absent). */
public class ConfigBridge {

    public static String getParamValue(String name) {
        return DeviceUtils.getMetaDataValue(AdSdkController.getInstance().getContext(), name);
    }
}
