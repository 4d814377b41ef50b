/*
 * Stream helpers that read an InputStream fully into a byte array, render bytes as two-character
 * hex, and close a Closeable while ignoring any error from close.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

public final class StreamUtils {

    /**
     * The passed stream is always closed here, so callers must not reuse it. Returns null if
     * reading throws.
     */
    public static byte[] readStream(InputStream stream) {
        byte[] result = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream( );
        byte[] bytes = new byte[8192];
        try {
            int count;
            // The loop ends when read returns -1 at end of stream, and also if a read returns 0
            // bytes.
            while ((count = stream.read(bytes, 0, 8192)) > 0) {
                bos.write(bytes, 0, count);
            }
            result = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(stream);
            closeQuietly(bos);
        }

        return result;
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            // Null input yields an empty string, not null.
            return "";
        }

        StringBuilder buf = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF turns a negative byte such as -1 into 255, giving "ff" instead of
            // a sign-extended value. A byte below 16, such as 10, gives the single digit "a" and
            // is padded on the left until it is two characters long.
            String hex = Integer.toHexString(b & 0xFF);
            while (hex.length() < 2) {
                hex = Base64DecryptUtils.decrypt(new byte[] {}, 53) + hex;
            }
            buf.append(hex);
        }
        return buf.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }
}
