package app.assets.unpack;

import android.content.Context;

import app.ad.sdk.dispatch.unpack.UrlHelper;

/**
 * URLs of the ad-config server.
 */
public class CryptoUtils {

    /** The server's base URL, then the path and the name; the flag the callers pass (false) adds nothing. */
    public static String buildUrl(Context context, boolean flag, String path, String name) {
        return UrlHelper.getHost(context) + "/" + path + "/" + name;
    }
}
