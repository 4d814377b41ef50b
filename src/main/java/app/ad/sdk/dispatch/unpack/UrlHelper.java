package app.ad.sdk.dispatch.unpack;

import android.content.Context;

import com.yx.hgdxc.mi.R;

import app.assets.unpack.PrefsStore;

/**
 * The ad-config server's base URL: a setting (the pref {@link #KEY_HOST}, else the string resource).
 */
public class UrlHelper {

    public static final String KEY_HOST = "ad_config_host";

    public static String getHost(Context context) {
        return PrefsStore.getString(KEY_HOST, context.getString(R.string.ad_config_host));
    }
}
