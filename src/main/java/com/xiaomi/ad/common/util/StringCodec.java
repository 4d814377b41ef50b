package com.xiaomi.ad.common.util;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Decodes the ad SDK's Base64-coded strings. */
public final class StringCodec {

    /** The decoded text; null when the input is not Base64. */
    public static String decode(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return encoded;
        }
        try {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
