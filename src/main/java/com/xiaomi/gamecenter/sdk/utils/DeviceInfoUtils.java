package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;

/** The device's hardware name. */
public class DeviceInfoUtils {

    public static String getHardwareId() {
        return Build.HARDWARE;
    }
}
