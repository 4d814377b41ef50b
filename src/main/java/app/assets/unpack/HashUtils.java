/*
 * Hex encoding, hex decoding and message-digest helpers over strings and byte arrays. bytesToHex
 * builds text from the HEX_DIGITS table through byteToHex, and hashToHex, digest and
 * HexStringUtils reuse it. md5Hex formats its bytes through Integer.toHexString instead.
 * hexToBytes is the reverse path.
 */
package app.assets.unpack;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.security.MessageDigest;

public final class HashUtils {

    /**
     * Sixteen entries, one per nibble value from 0 to 15, indexed by byteToHex.
     */
    public static final String[] HEX_DIGITS = {HexDecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 138), Base64DecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 70), Base64DecryptUtils.decrypt(new byte[]{}, 20), HexDecryptUtils.decrypt(new byte[]{}, 38), Base64DecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 235), Base64DecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 200), Base64DecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 164), Base64DecryptUtils.decrypt(new byte[]{}, 192), HexDecryptUtils.decrypt(new byte[]{}, 236)};

    public static String md5Hex(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{126, 58, 15}, 51));
            // getBytes() uses the platform default charset, so the same text can hash differently
            // under a different default.
            byte[] hash = md.digest(str.getBytes());
            StringBuilder hashStr = new StringBuilder();
            for (byte b : hash) {
                // OR-ing with -256 sets the upper 24 bits, so toHexString yields eight characters
                // and substring(6) keeps the last two, with a leading zero. For example, byte 0x0A
                // gives ffffff0a, which becomes 0a.
                String str2 = Integer.toHexString(b & 255 | -256);
                hashStr.append(str2.substring(6));
            }
            return hashStr.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String byteToHex(byte b) {
        int n = b;
        // Maps a signed byte onto 0 to 255. For example, -1 becomes 255, which splits into d1 = 15
        // and d2 = 15.
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }

    public static String bytesToHex(byte[] b) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < b.length; i++)
            result.append(byteToHex(b[i]));
        return result.toString();
    }

    public static String hashToHex(String origin) {
        String resultString = null;
        try {
            // The copy is made before hashing, so a failure in getInstance or digest returns the
            // input text unchanged. A null origin fails on this line, and null is returned.
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 209));
            resultString = bytesToHex(md.digest(resultString.getBytes()));
        } catch (Exception ex) {
        }
        return resultString;
    }

    public static byte[] hexToBytes(String hex) {
        // Odd-length input and any pair that is not base-16 also give null. The pair "ff" parses
        // to 255 and casts to byte -1.
        if (hex == null || hex.length() % 2 != 0) {
            return null;
        }
        byte[] bytes = new byte[hex.length() / 2];
        try {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return bytes;
    }

    public static String digest(byte[] data) {
        try {
            return bytesToHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return "";
        }
    }
}
