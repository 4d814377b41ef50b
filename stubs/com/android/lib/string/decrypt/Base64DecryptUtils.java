// Stand-in for the string-hiding library: it decodes nothing. Each call answers an opaque token
// made of its kind and its key, the same for the same call, so different keys stay different.
package com.android.lib.string.decrypt;

public class Base64DecryptUtils {
    public static String decrypt(byte[] data, int key) {
        return "b" + key;
    }
}
