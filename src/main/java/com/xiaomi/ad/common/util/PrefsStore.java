package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/** A named SharedPreferences file of the ad SDK. */
public class PrefsStore {

    private final SharedPreferences prefs;

    public PrefsStore(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
