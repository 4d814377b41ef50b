/*
 * Sends HTTP requests through HttpURLConnection and returns the response body as a string, or null
 * when the exchange fails. The byte-array post writes a raw body and adds headers built from
 * CloudConfig, AppContext and NetworkUtils. The map-based post and get overloads all go through
 * request, which calls buildQuery to form a URL-encoded query; request then either appends that
 * query to the URL or writes it as the body. buildQuery can add a digest from buildSignature
 * computed over the same map. isReachable probes a URL on its own path, following redirects by
 * hand.
 */
package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.crypto.CloudConfig;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.util.IoUtils;
import app.assets.unpack.AppLogger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpHelper {
    /**
     * Used as the log tag in every AppLogger call in this class.
     */
    private static String TAG = HexDecryptUtils.decrypt(new byte[]{}, 108);
    public static final String HEX_VALUE_163 = HexDecryptUtils.decrypt(new byte[]{}, 163);
    public static final String BASE64_VALUE_52 = Base64DecryptUtils.decrypt(new byte[]{}, 52);
    /**
     * Applied to every connection opened here, so a stalled response fails after 15 seconds with
     * an IOException; the callers turn that into null or false.
     */
    public static final int READ_TIMEOUT_MS = 15_000;
    public static final int CONNECT_TIMEOUT_MS = 10_000;
    public static final String BASE64_VALUE_220 = Base64DecryptUtils.decrypt(new byte[]{}, 220);
    public static final String BASE64_VALUE_124 = Base64DecryptUtils.decrypt(new byte[]{}, 124);
    public static final String HEX_VALUE_37 = HexDecryptUtils.decrypt(new byte[]{}, 37);
    private static final String BASE64_VALUE_134 = Base64DecryptUtils.decrypt(new byte[]{}, 134);
    /**
     * Bounds the Location hops isReachable follows. The counter rises only when a redirect is
     * taken, so one call can cost up to four requests: the first one plus three redirects.
     */
    private static final int MAX_REDIRECTS = 3;
    private static final String BASE64_VALUE_130 = Base64DecryptUtils.decrypt(new byte[]{}, 130);
    private static final String BASE64_VALUE_228 = Base64DecryptUtils.decrypt(new byte[]{}, 228);
    private static final String HEX_VALUE_197 = HexDecryptUtils.decrypt(new byte[]{}, 197);
    private static final String BASE64_VALUE_240 = Base64DecryptUtils.decrypt(new byte[]{}, 240);
    private static final String BASE64_VALUE_193 = Base64DecryptUtils.decrypt(new byte[]{}, 193);

    /**
     * Private, so the class is used only through its static methods.
     */
    private HttpHelper() {
    }

    /**
     * body must be non-null because its length is logged before the try. The second element of
     * CloudConfig's token array is sent as a header and also written to the debug log. An array
     * shorter than two throws an exception that the IOException catch does not handle.
     */
    public static String post(String addressUrl, byte[] body) throws IOException {
        AppLogger.debug(TAG,
                HexDecryptUtils.decrypt(new byte[]{}, 63) + addressUrl +
                        Base64DecryptUtils.decrypt(new byte[]{}, 116) + body.length);
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream out = null;
        try {
            URL url = new URL(addressUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);
            // Must be set before getOutputStream, or the connection will not hand out an output
            // stream for the body.
            conn.setDoOutput(true);
            conn.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 255));
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 38),
                    HexDecryptUtils.decrypt(new byte[]{}, 96));
            String ssecurity =
                    CloudConfig.getInstance().getTokens()[1];
            conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 207), ssecurity);
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 212),
                    Long.toString(System.currentTimeMillis()));
            conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 17),
                    NetworkUtils.getNetType(AppContext.getContext()).toString());
            conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 25), AppContext.getHeaderValue());
            conn.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 130),
                    Base64DecryptUtils.decrypt(new byte[]{}, 62));
            AppLogger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 136) + ssecurity);
            out = conn.getOutputStream();
            out.write(body, 0, body.length);
            out.flush();
            // The body is written and flushed before the status is read because getResponseCode
            // sends the request, after which the output stream can no longer be used. For statuses
            // of 400 and above getInputStream throws, so such responses reach the catch and the
            // method returns null rather than the error body.
            int code = conn.getResponseCode();
            is = conn.getInputStream();
            byte[] rawResp = IoUtils.toByteArray(is);
            AppLogger.debug(TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 45),
                    addressUrl, code));
            return new String(rawResp, Base64DecryptUtils.decrypt(new byte[]{}, 16));
        } catch (IOException e) {
            AppLogger.error(TAG,
                    String.format(Base64DecryptUtils.decrypt(new byte[]{}, 168),
                            addressUrl, e.getMessage()));
        } finally {
            // Runs on success and on failure alike. When the failure came before a stream or the
            // connection existed, these helpers receive null.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(out);
            IoUtils.disconnect(conn);
        }
        return null;
    }

    /**
     * Turns signing on, so buildQuery appends a digest pair to the query.
     */
    public static String post(String url, Map<String, String> data) throws IOException {
        return post(url, data, true);
    }

    public static String post(String url, Map<String, String> map, boolean md5) throws IOException {
        return request(Base64DecryptUtils.decrypt(new byte[]{}, 172), url, map, md5);
    }

    // 检测URL是否可达（支持处理重定向）
    public static boolean isReachable(String addressUrl) {
        // 检查URL是否为null或空
        if (TextUtils.isEmpty(addressUrl)) {
            // A null or empty URL returns true at once, without opening any connection.
            AppLogger.debug(TAG,
                    Base64DecryptUtils.decrypt(new byte[]{}, 188));
            return true;
        }

        HttpURLConnection conn = null;
        int redirectCount = 0;
        // Starting at 0 makes the first pass skip the redirect branch and request addressUrl
        // itself.
        int responseCode = 0;
        String currentUrl = addressUrl;

        try {
            while (redirectCount < MAX_REDIRECTS) {
                // 处理重定向（上次为 3xx 响应码）
                if (responseCode / 100 == 3) {
                    // conn still holds the previous 3xx response, so one of its headers supplies
                    // the next URL. If that header is absent, new URL fails and the generic catch
                    // returns false.
                    redirectCount++;
                    currentUrl =
                            conn.getHeaderField(Base64DecryptUtils.decrypt(new byte[]{}, 91));
                    AppLogger.debug(TAG,
                            Base64DecryptUtils.decrypt(new byte[]{}, 183) + currentUrl);
                }

                // 初始化连接
                URL url = new URL(currentUrl);
                conn = (HttpURLConnection) url.openConnection();

                // 禁止自动重定向以手动处理
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 82));
                conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
                conn.setReadTimeout(READ_TIMEOUT_MS);

                // Only the status is used and the body is never read. For example, 200 or 404
                // returns true, 503 returns false, and 302 loops to the next hop.
                responseCode = conn.getResponseCode();
                AppLogger.debug(TAG,
                        Base64DecryptUtils.decrypt(new byte[]{}, 155) + currentUrl +
                                HexDecryptUtils.decrypt(new byte[]{}, 145) + responseCode);

                // 5xx 视为不可达
                if (responseCode / 100 == 5) {
                    return false;
                }

                // 判断是否为重定向
                if (responseCode / 100 == 3) {
                    continue;
                }

                // 未重定向，服务器可达
                return true;
            }

            // 重定向次数超限，仍视为可达
            AppLogger.debug(TAG,
                    HexDecryptUtils.decrypt(new byte[]{}, 235));
            // Reached only when the fourth consecutive response was also a redirect: after the
            // third hop the check 3 < 3 fails. This case still counts as reachable.
            return true;

        } catch (ProtocolException e) {
            // 特定的 ProtocolException 视为可达
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(
                    HexDecryptUtils.decrypt(new byte[]{}, 182))) {
                // Only a ProtocolException whose message contains the constant text counts as
                // reachable. Any other ProtocolException falls through to the final false.
                AppLogger.debug(TAG,
                        HexDecryptUtils.decrypt(new byte[]{}, 208));
                return true;
            }
        } catch (Exception e) {
            AppLogger.error(TAG,
                    Base64DecryptUtils.decrypt(new byte[]{}, 107) + e.getMessage());
        } finally {
            // 清理连接
            try {
                // Exceptions from disconnecting are swallowed so they cannot replace the result
                // already chosen.
                IoUtils.disconnect(conn);
            } catch (Exception ignored) {
            }
        }
        return false; // 其他异常视为不可达
    }

    public static String get(String url) throws IOException {
        // Passes no map and no signing, so request builds no query, uses the URL unchanged and
        // sends no body.
        return get(url, null, false);
    }

    public static String get(String url, Map<String, String> map) throws IOException {
        return get(url, map, true);
    }

    public static String get(String addressUrl, Map<String, String> queryParams, boolean headerMd5) throws IOException {
        return request(HexDecryptUtils.decrypt(new byte[]{}, 219), addressUrl, queryParams, headerMd5);
    }

    /**
     * Returns null on any exception, because the catch covers Exception. That includes malformed
     * URLs, timeouts and the throw from getInputStream on error statuses.
     */
    private static String request(String requestMethod, String addressUrl, Map<String, String> queryParams, boolean md5)
    {
        HttpURLConnection conn = null;
        InputStream is = null;
        OutputStream out = null;

        try {
            String apiUrl = addressUrl;
            String queryStr = null;
            if (queryParams != null) {
                // queryStr stays null when no map is given. Both branches below require it, so a
                // null map yields a plain request with no query.
                queryStr = buildQuery(queryParams, md5);
            }

            // For the method matched here, the encoded query is appended to the URL after a
            // separator constant and no body is written.
            if (Base64DecryptUtils.decrypt(new byte[]{}, 42).equals(requestMethod) &&
                    queryStr != null) {
                apiUrl =
                        addressUrl + HexDecryptUtils.decrypt(new byte[]{}, 161) +
                                queryStr;
            }

            URL url = new URL(apiUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
            conn.setReadTimeout(READ_TIMEOUT_MS);

            if (Base64DecryptUtils.decrypt(new byte[]{}, 156).equals(requestMethod)) {
                conn.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 78));
            } else {
                // When neither comparison matches, or queryStr is null, setRequestMethod is never
                // called and HttpURLConnection keeps its default GET. In this branch the query,
                // encoded with the charset constant, becomes the body. The write comes before
                // getResponseCode for the same reason as in the byte-array post.
                if (Base64DecryptUtils.decrypt(new byte[]{}, 153).equals(requestMethod) && queryStr != null) {
                    conn.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 24));
                    conn.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 10),
                            HexDecryptUtils.decrypt(new byte[]{}, 209));
                    conn.setDoOutput(true);

                    byte[] postData = queryStr.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 34));
                    out = conn.getOutputStream();
                    out.write(postData, 0, postData.length);
                    out.flush();
                }
            }

            // code is used only in the debug log. Statuses of 400 and above surface as the
            // exception from getInputStream.
            int code = conn.getResponseCode();
            is = conn.getInputStream();
            byte[] rawResp = IoUtils.toByteArray(is);
            AppLogger.debug(TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 10), addressUrl,
                    code));
            return new String(rawResp,
                    Base64DecryptUtils.decrypt(new byte[]{}, 73));
        } catch (Exception e) {
            AppLogger.error(TAG,
                    HexDecryptUtils.decrypt(new byte[]{}, 190), e);
            return null;
        } finally {
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(out);
            IoUtils.disconnect(conn);
        }
    }

    /**
     * Encodes each key and value with URLEncoder and joins them into pairs. Entries with a null or
     * empty key are skipped, and a null value is replaced by a constant before encoding. The pair
     * delimiter is added only once the builder holds text, so skipped entries leave no stray
     * delimiter. Pair order follows the map's iterator. For example, key a with value "x y" gives
     * a, the separator, then x+y, since URLEncoder turns a space into a plus.
     */
    private static String buildQuery(Map<String, String> queryParams, boolean md5)
    {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = queryParams.entrySet().iterator();

        try {
            while (it.hasNext()) {
                Map.Entry<String, String> param = it.next();
                if (TextUtils.isEmpty(param.getKey())) {
                    continue;
                } else {
                    if (sb.length() > 0) {
                        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 211));
                    }

                    sb.append(URLEncoder.encode(param.getKey(),
                            Base64DecryptUtils.decrypt(new byte[]{}, 97)));
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 113));
                    sb.append(URLEncoder.encode(param.getValue() == null ? HexDecryptUtils.decrypt(new byte[]{}, 4) : param.getValue(),
                            HexDecryptUtils.decrypt(new byte[]{}, 69)));
                }
            }

            // The digest covers the raw, unencoded map, not the string built above. It is appended
            // as one more encoded pair, preceded by a delimiter only when earlier pairs exist.
            if (md5) {
                String sign = buildSignature(queryParams);
                if (sb.length() > 0) {
                    sb.append(HexDecryptUtils.decrypt(new byte[]{}, 251));
                }

                sb.append(URLEncoder.encode(HexDecryptUtils.decrypt(new byte[]{}, 165),
                        HexDecryptUtils.decrypt(new byte[]{}, 51)));
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 224));
                sb.append(URLEncoder.encode(sign, Base64DecryptUtils.decrypt(new byte[]{}, 5)));
            }
        } catch (UnsupportedEncodingException e) {
            // With an unsupported charset name the error is logged and the partial string built so
            // far is returned.
            AppLogger.error(TAG,
                    Base64DecryptUtils.decrypt(new byte[]{}, 13));
        }

        return sb.toString();
    }

    /**
     * Sorts the keys in natural String order, so the digest does not depend on map iteration
     * order. Each non-empty key is concatenated with its value, a fixed suffix is added, and
     * DigestUtils.hashText hashes the result. Example: {b=2, a=1} becomes a1b2 plus the suffix. A
     * null value is appended as the text null, and a null map hashes the suffix alone.
     */
    public static String buildSignature(Map<String, String> hashTable) {
        StringBuilder sb = new StringBuilder();
        if (hashTable != null) {
            List keys = new ArrayList(hashTable.keySet());
            Collections.sort(keys);
            for (String key : (List<String>) keys) {
                if (!TextUtils.isEmpty(key)) {
                    sb.append(key);
                    sb.append(hashTable.get(key));
                }
            }
        }
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 166));
        return DigestUtils.hashText(sb.toString());
    }
}
