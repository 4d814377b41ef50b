package app.assets.unpack;

public final class HexStringUtils {
    public static String stringToHex(String input) {
        byte[] bytes = input.getBytes();
        return AdResponse.bytesToHex(bytes);
    }

    public static String hexToString(String hex) {
        byte[] bytes = AdResponse.hexToBytes(hex);
        return bytes != null ? new String(bytes) : "";
    }
}
