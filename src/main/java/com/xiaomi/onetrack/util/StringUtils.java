package com.xiaomi.onetrack.util;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.core.AppContext;

import java.util.Locale;
import java.util.UUID;

/** Device and locale facts for the event envelope and requests, and the guards on strings. */
public class StringUtils {
    private static final String MANUFACTURER_XIAOMI = "Xiaomi";

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceName() {
        return DeviceUtil.getDevice();
    }

    public static String getModel() {
        return DeviceUtil.getModel();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    /** The device's region setting, else the locale's country. */
    public static String getRegion() {
        String region = DeviceUtil.getRegion();
        return TextUtils.isEmpty(region) ? Locale.getDefault().getCountry() : region;
    }

    /** A new id for every request. */
    public static String getRequestId() {
        return UUID.randomUUID().toString();
    }

    /** Events of a debuggable build are test events. */
    public static boolean getTestFlag() {
        return AppContext.getContext() != null
                && (AppContext.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** The install's id: made once and kept. */
    public static synchronized String getUuid() {
        String uuid = ConfigPrefs.getUuid();
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            ConfigPrefs.setUuid(uuid);
        }
        return uuid;
    }

    /** No region override is set in this build: the configuration decides. */
    public static boolean hasInternationalOverride() {
        return false;
    }

    public static boolean isInternationalOverride() {
        return false;
    }

    public static boolean isInternational() {
        OneTrack oneTrack = OneTrack.getInstance();
        return oneTrack != null && oneTrack.getConfiguration().isInternational();
    }

    public static boolean isMiui() {
        return MANUFACTURER_XIAOMI.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** A request whose guard value is blank is not made. */
    public static boolean isBlocked(String s) {
        return isBlank(s);
    }

    public static boolean shouldSkip(String s) {
        return isBlank(s);
    }
}
