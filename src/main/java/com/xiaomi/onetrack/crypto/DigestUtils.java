/*
 * Computes message digests of strings and byte arrays with algorithms whose names are decoded at
 * runtime, and renders them as hex. A String input is first encoded by getBytesWithCharset, then
 * hashed by one of three private digest getters built on getMessageDigest. The result goes through
 * toHexString and encodeHex with a sixteen-entry digit table. hashText and digestBytesToHex take a
 * separate route that formats the digest through BigInteger and String.format. Each call obtains a
 * new MessageDigest, and only the constant tables are shared.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import app.assets.unpack.AppLogger;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    private static final String defaultAlgorithm = Base64DecryptUtils.decrypt(new byte[]{}, 192);

    /**
     * Digit table indexed by a nibble value from 0 to 15; toHexString uses it when lowerCase is
     * false.
     */
    private static final char[] upperHexDigits = new char[] {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70};
    /**
     * Digit table that toHexString picks when lowerCase is true, which every caller in this class
     * passes.
     */
    private static final char[] hashBytesSecondary = new char[] {48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102};

    /**
     * A missing algorithm is rethrown unchecked, carrying only the original message.
     */
    public static MessageDigest getMessageDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] digestStringBytes(String value) {
        byte[] bytes = getBytesWithCharset(value, HexDecryptUtils.decrypt(new byte[]{}, 177));
        return digestBytesPrimary(bytes);
    }

    public static String digestStringHex(String value) {
        byte[] bytes = digestStringBytes(value);
        return toHexString(bytes, true);
    }

    public static String digestStringHexSecond(String value) {
        byte[] bytes = digestStringBytesSecond(value);
        return toHexString(bytes, true);
    }

    public static String digestStringHexAlt(String value) {
        byte[] bytes = digestStringBytesAlt(value);
        return toHexString(bytes, true);
    }

    public static byte[] digestStringBytesAlt(String value) {
        byte[] bytes = getBytesWithCharset(value, Base64DecryptUtils.decrypt(new byte[]{}, 66));
        return digestBytesSecondary(bytes);
    }

    /**
     * Despite the similar names, this method uses getSecondaryDigest, while digestStringBytesAlt
     * goes through digestBytesSecondary, which uses getTertiaryDigest.
     */
    public static byte[] digestStringBytesSecond(String value) {
        byte[] bytes = getBytesWithCharset(value, HexDecryptUtils.decrypt(new byte[]{}, 178));
        MessageDigest digest = getSecondaryDigest();
        return digest.digest(bytes);
    }

    /**
     * Null or empty text returns "" before any hashing; other text is encoded with the platform
     * default charset.
     */
    public static String hashText(String text) {
        if(TextUtils.isEmpty(text)) {
            return "";
        }
        byte[] bytes = text.getBytes();
        return digestBytesToHex(bytes);
    }

    public static String digestBytesPrimaryHex(byte[] bytes) {
        byte[] bytesPrimary = digestBytesPrimary(bytes);
        return toHexString(bytesPrimary, true);
    }

    private static MessageDigest getSecondaryDigest() {
        return getMessageDigest(Base64DecryptUtils.decrypt(new byte[]{}, 105));
    }

    public static String digestBytesSecondaryHex(byte[] bytes) {
        byte[] bytesSecondary = digestBytesSecondary(bytes);
        return toHexString(bytesSecondary, true);

    }

    /**
     * Null input returns "" without hashing.
     */
    public static String digestBytesToHex(byte[] bytes) {
        String result = "";
        if(bytes != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 45));
                digest.update(bytes);
                // Signum 1 makes the digest read as a non-negative number even when its first byte
                // has the high bit set.
                BigInteger message = new BigInteger(1, digest.digest());
                // BigInteger drops leading zero bytes, so any fixed output width depends on the
                // decoded format pattern.
                result = String.format(Base64DecryptUtils.decrypt(new byte[]{}, 14), message);
            } catch (Exception e) {
                AppLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 17), HexDecryptUtils.decrypt(new byte[]{}, 164) + e);
                // Any failure, such as an unknown algorithm name, is logged and yields "" instead
                // of throwing.
                result = "";
            }
        }
        // Lower-casing makes the result independent of the letter case the format pattern
        // produces.
        return result.toLowerCase();
    }

    private static MessageDigest getPrimaryDigest() {
        return getMessageDigest(HexDecryptUtils.decrypt(new byte[]{}, 207));
    }

    private static MessageDigest getTertiaryDigest() {
        return getMessageDigest(HexDecryptUtils.decrypt(new byte[]{}, 32));
    }

    public static byte[] digestBytesSecondary(byte[] bytes) {
        MessageDigest digest = getTertiaryDigest();
        return digest.digest(bytes);
    }

    public static byte[] digestBytesPrimary(byte[] bytes) {
        MessageDigest digest = getPrimaryDigest();
        return digest.digest(bytes);
    }

    /**
     * Returns null for a null value or an unsupported charset name instead of throwing.
     */
    private static byte[] getBytesWithCharset(String value, String charsetName) {
        if(value == null) {
            return null;
        } else {
            try {
                return value.getBytes(charsetName);
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
    }

    public static String toHexString(byte[] bytesPrimary, boolean lowerCase) {
        return new String(encodeHex(bytesPrimary, lowerCase ? hashBytesSecondary : upperHexDigits));
    }

    /**
     * Each byte becomes two characters, high nibble then low, so the output is twice as long as
     * the input. For byte 0x3C, (0x3C & 240) >>> 4 is 3 and 0x3C & 15 is 12, which gives
     * toDigits[3] then toDigits[12].
     */
    private static char[] encodeHex(byte[] bytes, char[] toDigits) {
        int nBytes = bytes.length;
        char[] result = new char[nBytes << 1];
        int j = 0;
        for(int i = 0; i < nBytes; ++i) {
            // Masking after the byte is widened to int removes sign extension, so byte -1 indexes
            // 15 rather than a negative slot.
            result[j++] = toDigits[(bytes[i] & 240) >>> 4];
            result[j++] = toDigits[bytes[i] & 15];
        }
        return result;
    }
}
