// Stand-in for the device vendor's identifier (OAID) API, which is part of the vendor's system and
// not rebuilt: it is not supported here, so the SDK falls back to the analytics SDK's OAID reader.
package com.xiaomi.gamecenter.sdk;

import android.content.Context;

public class IdentifierManager {

    public static boolean isSupported() {
        return false;
    }

    public static String getId(Context context) {
        return null;
    }
}
