/*
 * Encrypts and decrypts text with a symmetric cipher whose algorithm, key type and transformation
 * names are decoded at runtime, and also offers a character-reordering digest helper. The String
 * entry points turn text into bytes, wrap or unwrap the ciphertext as URL-safe Base64 or hex, and
 * pass the work to encryptBytes or decryptBytesWithKey. Those byte-level methods build a fresh
 * Cipher on every call. Failures inside them are logged and returned as null rather than thrown.
 * The static initializer prepares the shared key generator that generateKey relies on.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.IoUtils;
import app.assets.unpack.AppLogger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {
    /**
     * Shared key generator, set once in the static initializer; it stays null if that setup threw.
     */
    private static KeyGenerator keyGenerator;
    private static final String algorithm;
    private static final String charsetName;
    private static final String keyFormat;
    static {
        try {
            // The generator's algorithm comes from a decoded name, and init(128) makes every
            // generated key 128 bits, or 16 bytes.
            keyGenerator = KeyGenerator.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 139));
            keyGenerator.init(128);
        } catch (Exception e) {
            // The error is logged instead of rethrown, so class loading still succeeds and the
            // string fields below are still assigned.
            AppLogger.log(AppLogger.buildTag(HexDecryptUtils.decrypt(new byte[]{}, 11)), Base64DecryptUtils.decrypt(new byte[]{}, 1), e);
        }
        algorithm = Base64DecryptUtils.decrypt(new byte[]{}, 17);
        charsetName = HexDecryptUtils.decrypt(new byte[]{}, 124);
        keyFormat = HexDecryptUtils.decrypt(new byte[]{}, 211);
    }

    public static byte[] generateKey() {
        // Each call draws new random key material from the shared generator and returns it as raw
        // bytes.
        return keyGenerator.generateKey().getEncoded();
    }

    public static String decryptBase64(String encryptedData, String encryptedAesKey) {
        // Flag 10 is URL_SAFE (8) plus NO_WRAP (2), the same flags encryptToBase64 uses, so the
        // output of one decodes with the other.
        byte[] dataBytes = Base64.decode(encryptedData, 10);
        byte[] decryptData = decryptBytesWithKey(dataBytes, encryptedAesKey);
        // The plaintext bytes become text in the platform default charset, mirroring the getBytes
        // call in encryptToBytes.
        return new String(decryptData);
    }

    public static String decryptHexString(String encryptedData, String encryptedAesKey) {
        byte[] dataBytes = hexToBytes(encryptedData);
        byte[] decryptData = decryptBytesWithKey(dataBytes, encryptedAesKey);
        return new String(decryptData);
    }

    public static String encryptToBase64(String data, String aesKey) {
        return Base64.encodeToString(encryptToBytes(data, aesKey), 10);
    }

    public static String encryptToHex(String data, String aesKey) {
        return IoUtils.bytesToHex(encryptToBytes(data, aesKey));
    }

    /**
     * Parses two hex digits per byte, high nibble first. For example, "0aff" gives 0*16+10 = 10
     * and 15*16+15 = 255, stored as bytes 10 and -1. Halving the length ignores an odd trailing
     * digit, a non-hex digit throws NumberFormatException to the caller, and null or empty input
     * returns null.
     */
    private static byte[] hexToBytes(String data) {
        if (data == null || data.length() < 1)
            return null;
        byte[] result = new byte[data.length() / 2];
        for (int i = 0; i < data.length() / 2; i++) {
            int high = Integer.parseInt(data.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(data.substring(i * 2 + 1, i * 2 + 2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

    private static byte[] keyToBytes(String key) {
        // Uses the platform default charset, so the same key text must produce the same bytes on
        // the encrypting and decrypting sides.
        return key != null ? key.getBytes() : null;
    }

    private static byte[] encryptToBytes(String data, String aesKey) {
        // Data and key both use the default charset, so the key's byte length is the key size the
        // cipher sees; a 16-character ASCII key gives 16 bytes.
        byte[] dataBytes = data.getBytes();
        byte[] keyBytes = aesKey.getBytes();
        return encryptBytes(dataBytes, keyBytes);
    }

    public static byte[] encryptBytes(byte[] data, byte[] key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, HexDecryptUtils.decrypt(new byte[]{}, 23));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 238));
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, keySpec);
            byte[] encrypted = cipher.doFinal(data);
            return encrypted;
        } catch (Exception e) {
            AppLogger.log(AppLogger.buildTag(HexDecryptUtils.decrypt(new byte[]{}, 109)), Base64DecryptUtils.decrypt(new byte[]{}, 10), e);
            // Any failure, such as a key of unsupported length, is logged and reported as null.
            return null;
        }
    }

    private static byte[] decryptBytesWithKey(byte[] data, String aesKey) {
        try {
            byte[] aesKeyBytes = keyToBytes(aesKey);
            // The key spec and transformation names here are decoded separately from those used in
            // encryptBytes and decryptBytes.
            SecretKeySpec k = new SecretKeySpec(aesKeyBytes, Base64DecryptUtils.decrypt(new byte[]{}, 192));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 48));
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, k);
            return cipher.doFinal(data);
        } catch (Exception e) {
            AppLogger.log(AppLogger.buildTag(Base64DecryptUtils.decrypt(new byte[]{}, 191)), Base64DecryptUtils.decrypt(new byte[]{}, 156), e);
            return null;
        }
    }

    public static byte[] decryptBytes(byte[] data, byte[] key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(key, HexDecryptUtils.decrypt(new byte[]{}, 246));
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 126));
            cipher.init(2, keySpec);
            byte[] decrypted = cipher.doFinal(data);
            return decrypted;
        } catch (Exception e) {
            AppLogger.log(HexDecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 236), e);
            // A second log line records the data and key lengths, which separates a bad key size
            // from damaged ciphertext.
            AppLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 235) + data.length + HexDecryptUtils.decrypt(new byte[]{}, 137) + key.length);
        }
        return null;
    }

    /**
     * Returns the lower-case hex digest of the keyword's characters after they are reordered, or
     * "" if anything throws.
     */
    public static String sortedDigest(String keyword) {
        String result = "";
        try {
            // String concatenation turns a null keyword into the text "null" instead of failing.
            String tmpStr = keyword + KeyStoreRsa.emptyText;
            char[] chars = tmpStr.toCharArray();
            char temp;
            // Sort the characters before hashing them
            for (int i = 0; i < chars.length; i++)
                for (int j = 0; j < chars.length - 1; j++) {
                    // A pair (i, j) swaps when chars[i] is smaller than chars[j]. For "ba", pass
                    // i=1, j=0 swaps the two characters to give "ab", so "ba" and "ab" hash the
                    // same.
                    if (chars[i] < chars[j]) {
                        temp = chars[i];
                        chars[i] = chars[j];
                        chars[j] = temp;
                    }
                }
            String sortedString = new String(chars);
            // hashText returns "" for empty input without hashing.
            result = DigestUtils.hashText(sortedString);
        } catch (Exception e) {
            AppLogger.log(Base64DecryptUtils.decrypt(new byte[]{}, 101), "" + HexDecryptUtils.decrypt(new byte[]{}, 238));
        }
        return result;
    }
}
