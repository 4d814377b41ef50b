package com.xiaomi.gamecenter.sdk.utils;

import android.os.Build;
import android.text.TextUtils;

/** Which system ROM the device runs, from the build's manufacturer. */
public class OSUtils {

    public enum ROM {
        MIUI, HYPEROS, OTHER;

        public int getBaseVersion() {
            return Build.VERSION.SDK_INT;
        }

        public String getVersion() {
            return Build.VERSION.RELEASE;
        }
    }

    public static ROM getRom() {
        String maker = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(maker) && maker.equalsIgnoreCase("xiaomi")) {
            return Build.VERSION.SDK_INT >= 34 ? ROM.HYPEROS : ROM.MIUI;
        }
        return ROM.OTHER;
    }
}
