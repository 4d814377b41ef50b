package com.sdk.text;

import app.assets.unpack.PrefsStore;

/**
 * Values of the app's remote configuration, kept in the app store under their keys.
 */
public class ConfigBridge {

    /** The value of a key, "" when there is none. */
    public static String resolveValue(String key) {
        return PrefsStore.getString(key, "");
    }
}
