package com.xiaomi.onetrack.util;

import android.text.TextUtils;

import com.xiaomi.onetrack.core.AppContext;
import com.yx.hgdxc.mi.R;

import org.json.JSONObject;

/**
 * Where the SDK talks to: one server, from the setting {@code onetrack_server_url} (res/values/onetrack.xml)
 * unless the remote config's network block or the stored {@link ConfigPrefs#KEY_SERVER_URL} names another.
 * The upload and config endpoints are paths on it; the key exchange and strategies post to it as is.
 */
public class NetworkConfig {
    static final String PATH_UPLOAD = "/track/upload";
    static final String PATH_CONFIG = "/track/config";
    static final String KEY_SERVER_URL = "server_url";

    private static final NetworkConfig INSTANCE = new NetworkConfig();

    public static NetworkConfig getInstance() {
        return INSTANCE;
    }

    public String getBaseUrl() {
        String url = ConfigPrefs.getServerUrl();
        if (TextUtils.isEmpty(url)) {
            url = AppContext.getContext().getString(R.string.onetrack_server_url);
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public String getUploadUrl() {
        return getBaseUrl() + PATH_UPLOAD;
    }

    public String getConfigUrl() {
        return getBaseUrl() + PATH_CONFIG;
    }

    /** The remote config's network block: a server URL in it re-points every endpoint. */
    public void updateConfig(JSONObject network) {
        String url = network.optString(KEY_SERVER_URL);
        if (!TextUtils.isEmpty(url)) {
            ConfigPrefs.setServerUrl(url);
        }
    }
}
