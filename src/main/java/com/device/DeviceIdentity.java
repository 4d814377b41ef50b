package com.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import java.security.MessageDigest;
import java.util.UUID;

import ads.sdk.splash.core.AdSdkController;
import app.assets.unpack.DeviceUtils;

/** The device's identity and state as the analytics code reads it. */
public class DeviceIdentity {
    private static final String PREFS = "device_identity";
    private static final String KEY_ID = "device_id";

    private static Context context() {
        return AdSdkController.getInstance().getContext();
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /** A random id made once and kept. */
    public static synchronized String getCachedDeviceIdentifier() {
        Context context = context();
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    public static String getDeviceId() {
        return getCachedDeviceIdentifier();
    }

    /** The stored id, "" when none has been made yet. */
    public static String loadStoredId() {
        Context context = context();
        return context == null ? "" : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ID, "");
    }

    public static String getStoredMd5() {
        String id = loadStoredId();
        return id.isEmpty() ? "" : md5(id);
    }

    public static String getDeviceHash() {
        return md5(Build.MANUFACTURER + Build.MODEL + getAndroidId());
    }

    private static String getAndroidId() {
        Context context = context();
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The app key: the application's package name. */
    public static String getAppKey() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    public static String getClientInfo() {
        return Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
    }

    public static String getWifiSsid() {
        Context context = context();
        return context == null ? "" : DeviceUtils.getNetworkType(context);
    }

    public static int getVolume() {
        Context context = context();
        AudioManager audio = context == null ? null : (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audio == null ? 0 : audio.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getBatteryLevel() {
        Context context = context();
        BatteryManager battery = context == null ? null : (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return battery == null ? 0 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static int getBatteryHealth() {
        return BatteryManager.BATTERY_HEALTH_UNKNOWN;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
