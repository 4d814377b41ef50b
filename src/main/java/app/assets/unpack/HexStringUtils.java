/*
 * Converts text to hex and back through HashUtils, using the default charset; invalid hex yields
 * an empty string.
 */
package app.assets.unpack;

public final class HexStringUtils {
    public static String stringToHex(String input) {
        byte[] bytes = input.getBytes();
        return HashUtils.bytesToHex(bytes);
    }

    public static String hexToString(String hex) {
        byte[] bytes = HashUtils.hexToBytes(hex);
        return bytes != null ? new String(bytes) : "";
    }
}
