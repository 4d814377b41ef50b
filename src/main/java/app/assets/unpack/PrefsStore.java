package app.assets.unpack;

import com.tencent.mmkv.MMKV;

import ads.sdk.splash.core.AdSdkController;

/**
 * The app's key-value store: every call reads and writes the one store {@link #getMMKV()} returns.
 */
public class PrefsStore {

    public static MMKV getMMKV() {
        return MMKV.defaultMMKV(AdSdkController.getInstance().getContext());
    }

    public static int getInt(String key, int defValue) {
        return getMMKV().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        getMMKV().putInt(key, value);
    }

    public static long getLong(String key, long defValue) {
        return getMMKV().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        getMMKV().putLong(key, value);
    }

    public static String getString(String key, String defValue) {
        return getMMKV().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        getMMKV().putString(key, value);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getMMKV().getBoolean(key, defValue);
    }
}
