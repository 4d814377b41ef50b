package com.xiaomi.gamecenter.sdk.log;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes an id for the SDK's reports (URL-safe Base64 without padding). */
public class SocketTouch {

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
