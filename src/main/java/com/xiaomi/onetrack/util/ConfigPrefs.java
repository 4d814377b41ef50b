package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.core.AppContext;

/**
 * The SDK's stored settings: the remote config and its expiry, the exchanged keys (encrypted), the
 * signed-in user, the local cache key, the install id, the first-activation time and the server URL.
 */
public class ConfigPrefs {
    static final String PREFS_NAME = "onetrack_prefs";
    static final String KEY_CONFIG = "config";
    static final String KEY_CONFIG_EXPIRE = "config_expire";
    static final String KEY_CONFIG_META = "config_meta";
    static final String KEY_CONFIG_STRING = "secret_config";
    static final String KEY_LAST_FETCH = "secret_last_fetch";
    static final String KEY_USER_ID = "user_id";
    static final String KEY_USER_KEY = "user_key";
    static final String KEY_CACHE_KEY = "cache_key";
    static final String KEY_UUID = "uuid";
    static final String KEY_ACTIVATION = "activation_time";
    public static final String KEY_SERVER_URL = "server_url";

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return prefs().getString(key, "");
    }

    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static long getActivationState() {
        return prefs().getLong(KEY_ACTIVATION, 0L);
    }

    public static void saveTimestamp(long time) {
        prefs().edit().putLong(KEY_ACTIVATION, time).apply();
    }

    public static String getConfig() {
        return getString(KEY_CONFIG);
    }

    public static void setConfig(String config) {
        putString(KEY_CONFIG, config);
    }

    public static long getConfigExpireTime() {
        return prefs().getLong(KEY_CONFIG_EXPIRE, 0L);
    }

    public static void setConfigExpireTime(long time) {
        prefs().edit().putLong(KEY_CONFIG_EXPIRE, time).apply();
    }

    public static void setConfigMeta(String meta) {
        putString(KEY_CONFIG_META, meta);
    }

    public static String getConfigString() {
        return getString(KEY_CONFIG_STRING);
    }

    public static void setConfigString(String value) {
        putString(KEY_CONFIG_STRING, value);
    }

    public static void setLastFetchTime(long time) {
        prefs().edit().putLong(KEY_LAST_FETCH, time).apply();
    }

    public static String getUserId() {
        return getString(KEY_USER_ID);
    }

    public static String getUserKey() {
        return getString(KEY_USER_KEY);
    }

    public static void setUser(String userId, String userKey) {
        prefs().edit().putString(KEY_USER_ID, userId).putString(KEY_USER_KEY, userKey).apply();
    }

    public static String getCacheKey() {
        return getString(KEY_CACHE_KEY);
    }

    public static void setCacheKey(String key) {
        prefs().edit().putString(KEY_CACHE_KEY, key).commit();
    }

    public static String getUuid() {
        return getString(KEY_UUID);
    }

    public static void setUuid(String uuid) {
        putString(KEY_UUID, uuid);
    }

    public static String getServerUrl() {
        return getString(KEY_SERVER_URL);
    }

    public static void setServerUrl(String url) {
        putString(KEY_SERVER_URL, url);
    }
}
