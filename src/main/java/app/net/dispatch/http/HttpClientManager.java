/*
 * Wraps a single OkHttp client for GET and POST calls and copies each outcome into an
 * HttpResponse. Synchronous methods block the calling thread and return the result; asynchronous
 * ones enqueue the call and hand the result to a listener from OkHttp's callback thread. The
 * string and byte helpers build a RequestBody with a decoded media type and delegate to post,
 * postAsync or postForBytes, while the GET methods first pass their parameters through buildUrl.
 * If a call fails, any fields not yet set keep HttpResponse's defaults.
 */
package app.net.dispatch.http;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.assets.unpack.AppLogger;

public class HttpClientManager {
    public static String TAG = "HttpClientManager";
    /**
     * Code given to async listeners when the call fails before any response arrives, so -1 marks
     * failures the server never saw.
     */
    public static int UNSET = -1;
    public OkHttpClient client;
    public static HttpClientManager instance;
    public static ReentrantLock lock = new ReentrantLock();
    public HttpConfig config;

    public static String getTag() {
        return TAG;
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each building a client.
     */
    public static HttpClientManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new HttpClientManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public HttpClientManager() {
        // Any exception here is ignored and client stays null; later calls then throw inside their
        // own try blocks and return default results.
        try {
            config = new HttpConfig();
            // Timeouts are in seconds, 60 each by HttpConfig default, and Proxy.NO_PROXY sends
            // connections direct, ignoring any system proxy.
            client = new OkHttpClient.Builder()
                    .connectTimeout(config.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(config.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(config.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception e) {

        }

    }

    /**
     * Blocks until the whole body is read, so on Android it must be called off the main thread.
     */
    public HttpResponse get(String url, Map<String, String> params) {
        String fullUrl = buildUrl(url, params);

        Request request = new Request.Builder()
                .url(fullUrl)
                .get()
                .build();
        // Created before the try so a failure still returns an object, e.g. code 500 with empty
        // message and body after a timeout.
        HttpResponse result = new HttpResponse();
        try {
            Response rawResponse = client.newCall(request).execute();
            result.setCode(rawResponse.code());
            result.setMessage(rawResponse.message());
            // string() loads the full body into memory and closes it.
            result.setBodyString(rawResponse.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public HttpResponse post(String url, RequestBody body) {
        // A null body throws here, outside the try, so the caller receives that exception instead
        // of a default result.
        AppLogger.debug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 240) + url + HexDecryptUtils.decrypt(new byte[]{}, 35) + body.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        HttpResponse result = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();

            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBodyString(response.body().string());
        } catch (Exception e) {
            // Failures are only logged as a warning; the caller must detect them from the returned
            // code.
            AppLogger.warn(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * An invalid URL makes OkHttp throw while the request is built; that is caught below, and the
     * listener is never called.
     */
    public void getAsync(String url, Map<String, String> params, final HttpCallbacks.ResponseListener listener, String tag) {
        try {
            String fullUrl = buildUrl(url, params);
            Request request = new Request.Builder()
                    .url(fullUrl)
                    .tag(tag)
                    .get()
                    .build();
            // One result object per call, captured by the callback and filled once by whichever
            // callback runs.
            final HttpResponse result = new HttpResponse();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AppLogger.debug(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 71) + e.toString());
                    // With a null listener the outcome is only logged.
                    if (listener != null) {
                        result.setCode(UNSET);
                        result.setMessage(e.getMessage());
                        listener.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    AppLogger.debug(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 86) + response.toString());
                    if (listener != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        // If reading the body throws, the IOException leaves onResponse and the
                        // listener is not called.
                        result.setBodyString(response.body().string());
                        listener.onResult(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shares post's blocking behavior, null-body rule and default-on-failure result.
     */
    public HttpResponse postString(String url, String postBody) {
        MediaType mediaType = MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 255));
        RequestBody body = RequestBody.create(mediaType, postBody);
        return post(url, body);
    }

    public void postStringAsync(String url, String postBody, final HttpCallbacks.ResponseListener listener, String tag) {
        MediaType mediaType = MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 23));
        RequestBody body = RequestBody.create(mediaType, postBody);
        postAsync(url, body, listener, tag);
    }

    /**
     * Same flow as post, but keeps the raw bytes in bodyBytes and leaves bodyString at its empty
     * default.
     */
    public HttpResponse postForBytes(String url, RequestBody body) {
        AppLogger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 28) + url + Base64DecryptUtils.decrypt(new byte[]{}, 69) + body.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        HttpResponse result = new HttpResponse();
        try {
            Response response = client.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBodyBytes(response.body().bytes());
        } catch (Exception e) {
            AppLogger.warn(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * The log line runs before the try, so a null body throws to the caller; exceptions from
     * building or enqueuing the request are caught without a log and the listener is not called.
     */
    public final void postAsync(String url, RequestBody body, final HttpCallbacks.ResponseListener listener, String tag) {

        AppLogger.debug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 217) + url + Base64DecryptUtils.decrypt(new byte[]{}, 90) + body.toString());
        try {
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .tag(tag)
                    .build();
            final HttpResponse result = new HttpResponse();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AppLogger.debug(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 167) + e.toString());
                    if (listener != null) {
                        result.setCode(UNSET);
                        result.setMessage(e.getMessage());
                        listener.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    AppLogger.debug(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 111) + response.toString());
                    if (listener != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        result.setBodyString(response.body().string());
                        listener.onResult(result);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Sends bytes but goes through post, so the reply is read as a string, not as bytes.
     */
    public HttpResponse postBytes(String url, byte[] postBody) {
        MediaType mediaType = MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 22));
        RequestBody body = RequestBody.create(mediaType, postBody);
        return post(url, body);
    }

    // Appends every parameter to the URL: the first one after the leading separator unless the URL
    // already contains it, the others after the joining separator.
    public final String buildUrl(String url, Map<String, String> params) {
        // Null params return the URL unchanged; an empty map returns an equal copy.
        if (params == null) return url;
        StringBuilder sb = new StringBuilder(url);
        boolean isFirst = true;
        // Keys and values are appended as given, without URL encoding, in the map's iteration
        // order, so a LinkedHashMap keeps insertion order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // If the URL already holds the leading separator the test fails on every entry; with
            // two entries both are then appended after the joining separator and isFirst never
            // flips.
            if (isFirst && !url.contains(Base64DecryptUtils.decrypt(new byte[]{}, 152))) {
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 29))
                        .append(entry.getKey())
                        .append(Base64DecryptUtils.decrypt(new byte[]{}, 87))
                        .append(entry.getValue());
                isFirst = false;
                continue;
            }
            sb.append(HexDecryptUtils.decrypt(new byte[]{}, 66))
                    .append(entry.getKey())
                    .append(Base64DecryptUtils.decrypt(new byte[]{}, 182))
                    .append(entry.getValue());
        }
        return sb.toString();
    }

    /**
     * Binary request body whose reply is kept as raw bytes by postForBytes.
     */
    public HttpResponse postBinaryForBytes(String url, byte[] postData) {
        MediaType mediaType = MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 63));
        RequestBody body = RequestBody.create(mediaType, postData);
        return postForBytes(url, body);
    }

    /**
     * Null params make buildUrl return the URL untouched.
     */
    public HttpResponse getSimple(String url) {
        return get(url, null);
    }

}
