package app.core.realname.idcheck;

import android.content.Context;

import com.yx.hgdxc.mi.R;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import ads.sdk.splash.core.AdSdkController;

/**
 * The real-name login of the find-password screen: posts account, new password and id number to
 * the real-name server (URL from the setting {@code realname_server_url}) off the main thread and
 * answers the server's {@code code}/{@code msg}, or -1 and the error when the call fails.
 */
public class RealNameLoginClient {

    public interface ResultCallback {
        void onResult(int statusCode, String msg, int httpCode);
    }

    private static final RealNameLoginClient instance = new RealNameLoginClient();

    public static RealNameLoginClient getInstance() {
        return instance;
    }

    public void login(final String account, final String password, final String idNumber, final ResultCallback callback) {
        final Context context = AdSdkController.getInstance().getContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int httpCode = -1;
                try {
                    String body = "account=" + URLEncoder.encode(account, "UTF-8")
                            + "&password=" + URLEncoder.encode(password, "UTF-8")
                            + "&idNumber=" + URLEncoder.encode(idNumber, "UTF-8");
                    HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.realname_server_url)).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(body.getBytes("UTF-8"));
                    }
                    httpCode = connection.getResponseCode();
                    ByteArrayOutputStream answer = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            answer.write(buffer, 0, n);
                        }
                    }
                    JSONObject json = new JSONObject(answer.toString("UTF-8"));
                    callback.onResult(json.optInt("code", -1), json.optString("msg"), httpCode);
                } catch (Exception e) {
                    callback.onResult(-1, String.valueOf(e.getMessage()), httpCode);
                }
            }
        }).start();
    }
}
