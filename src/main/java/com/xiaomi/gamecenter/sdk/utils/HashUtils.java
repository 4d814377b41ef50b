package com.xiaomi.gamecenter.sdk.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** SHA-1 digests as lower-case hex. */
public class HashUtils {

    public static String hash(String text) {
        return text == null ? null : hex("SHA-1", text.getBytes(StandardCharsets.UTF_8));
    }

    static String hex(String algorithm, byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(data);
            StringBuilder out = new StringBuilder();
            for (byte b : digest) {
                out.append(String.format("%02x", b & 0xff));
            }
            return out.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
