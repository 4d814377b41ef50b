package com.xiaomi.gamecenter.sdk.protocol;

import android.content.Context;
import android.text.TextUtils;

import com.yx.hgdxc.mi.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The platform SDK's server: its base URL comes from the setting {@code gamecenter_server_url}
 * (res/values/gamecenter.xml) unless the stored preference {@link #KEY_SERVER_URL} names another.
 * Requests post a JSON body to a path on it and read a JSON answer.
 */
public class SdkServer {
    public static final String PREFS = "gamecenter_sdk";
    public static final String KEY_SERVER_URL = "server_url";
    private static final int TIMEOUT_MS = 10000;

    public static String getBaseUrl(Context context) {
        String url = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_SERVER_URL, null);
        if (TextUtils.isEmpty(url)) {
            url = context.getString(R.string.gamecenter_server_url);
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static JSONObject post(Context context, String path, JSONObject body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(getBaseUrl(context) + path).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("HTTP " + status + " from " + path);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                String text = buffer.toString(StandardCharsets.UTF_8.name());
                return TextUtils.isEmpty(text) ? new JSONObject() : new JSONObject(text);
            }
        } finally {
            conn.disconnect();
        }
    }
}
