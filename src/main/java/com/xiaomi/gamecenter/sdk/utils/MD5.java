package com.xiaomi.gamecenter.sdk.utils;

import java.nio.charset.StandardCharsets;

/** MD5 digests as lower-case hex. */
public class MD5 {

    public static String digest(String text) {
        return text == null ? null : hexDigest(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String hexDigest(byte[] data) {
        return HashUtils.hex("MD5", data);
    }
}
