package com.device;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.UUID;

import ads.sdk.splash.core.AdSdkController;
import app.assets.unpack.HashUtils;
import app.assets.unpack.PrefsStore;
import app.device.identity.DeviceIdManager;

/**
 * The device's identifiers and state, read from the system (and kept in {@link PrefsStore} where
 * the name says "stored"); every getter answers "" (or 0) when the system does not tell.
 */
public final class DeviceIdentity {

    private static final String KEY_FALLBACK_ID = "device_identity_fallback_id";
    private static final String KEY_STORED_ID = "device_identity_stored_id";
    private static final String KEY_FLAG = "device_identity_flag";

    private static Context context() {
        return AdSdkController.getInstance().getContext();
    }

    public static long getElapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static long getBootTimeOffset() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public static String getHardware() {
        return nonNull(Build.HARDWARE);
    }

    public static String getBrand() {
        return nonNull(Build.BRAND);
    }

    public static String getBuildId() {
        return nonNull(Build.ID);
    }

    public static String getClientInfo() {
        return nonNull(Build.MODEL) + "/" + Build.VERSION.SDK_INT;
    }

    public static String getSystemPropertyValue(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return nonNull((String) get.invoke(null, key));
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getSerialViaReflection() {
        try {
            Method getSerial = Build.class.getMethod("getSerial");
            return nonNull((String) getSerial.invoke(null));
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getStoredAndroidId() {
        Context context = context();
        if (context == null) {
            return "";
        }
        try {
            return nonNull(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getStoredImei() {
        try {
            TelephonyManager telephony = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            return nonNull(telephony.getImei());
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getStoredMeid() {
        try {
            TelephonyManager telephony = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            return nonNull(telephony.getMeid());
        } catch (Throwable e) {
            return "";
        }
    }

    /** A random id made once and kept, for devices that tell no other identifier. */
    public static String getStoredFallbackId() {
        String id = PrefsStore.getString(KEY_FALLBACK_ID, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            PrefsStore.putString(KEY_FALLBACK_ID, id);
        }
        return id;
    }

    /** The app's device id (the UUID of {@link DeviceIdManager}). */
    public static String getCachedDeviceIdentifier() {
        return nonNull(DeviceIdManager.getInstance().getDeviceId());
    }

    public static String getDeviceId() {
        return getCachedDeviceIdentifier();
    }

    public static String getDeviceHash() {
        return HashUtils.md5Hex(getCachedDeviceIdentifier());
    }

    public static String getDeviceParam() {
        return getClientInfo();
    }

    public static String getAppKey() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    public static String loadStoredId() {
        return PrefsStore.getString(KEY_STORED_ID, "");
    }

    public static String getStoredMd5() {
        String id = loadStoredId();
        return TextUtils.isEmpty(id) ? "" : HashUtils.md5Hex(id);
    }

    public static int getStoredFlagInt() {
        return PrefsStore.getInt(KEY_FLAG, 0);
    }

    public static String getWifiSsid() {
        try {
            WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            return info == null ? "" : nonNull(info.getSSID());
        } catch (Throwable e) {
            return "";
        }
    }

    public static int getVolume() {
        try {
            AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
            return audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        } catch (Throwable e) {
            return 0;
        }
    }

    public static int getBatteryLevel() {
        Intent battery = batteryStatus();
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    }

    public static int getBatteryHealth() {
        Intent battery = batteryStatus();
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
    }

    private static Intent batteryStatus() {
        try {
            return context().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (Throwable e) {
            return null;
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
