package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.xiaomi.onetrack.util.ConfigPrefs;

import java.security.SecureRandom;

/**
 * Text codecs of the SDK (line-safe base64) and the local cache key: 8 random bytes made once per
 * install and kept in {@link ConfigPrefs}; its hex form is the AES key of the event cache.
 */
public class CodecUtils {
    private static final int KEY_LENGTH = 8;
    private static byte[] key;

    public static synchronized byte[] getKey() {
        if (key == null) {
            byte[] stored = decodeBase64(ConfigPrefs.getCacheKey());
            if (stored == null || stored.length != KEY_LENGTH) {
                stored = new byte[KEY_LENGTH];
                new SecureRandom().nextBytes(stored);
                ConfigPrefs.setCacheKey(encodeBase64(stored));
            }
            key = stored;
        }
        return key;
    }

    public static String encode(byte[] data) {
        return encodeBase64(data);
    }

    public static byte[] decode(String text) {
        return decodeBase64(text);
    }

    public static String encodeBase64(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
