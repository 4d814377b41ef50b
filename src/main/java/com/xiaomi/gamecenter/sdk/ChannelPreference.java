package com.xiaomi.gamecenter.sdk;

import android.content.Context;

/** The SDK's stored channel values. */
public class ChannelPreference {
    private static final String PREFS = "gamecenter_channel";

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
