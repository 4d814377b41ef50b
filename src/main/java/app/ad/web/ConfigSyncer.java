/*
 * Keeps a shared ad configuration and key set in step with a server. init rebuilds the static
 * config from cached JSON, then starts an asynchronous POST. Its response is decrypted with
 * baseUrl, stored, parsed into a new ConfigResponse and hashed with MD5, and an analytics event
 * fires when the digest differs from the stored one. refresh seeds loadedKeys from a stored
 * string, then sends a GET whose decrypted body is stored and split into more keys. Both callbacks
 * write static fields, so all instances share config and loadedKeys.
 */
package app.ad.web;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.DeviceIdentity;
import com.y.analytics.AnalyticsManager;

import java.util.HashMap;

import org.json.JSONObject;

import ads.sdk.splash.core.AdSdkController;
import app.assets.unpack.AdManagerHolder;
import app.assets.unpack.CryptoUtils;
import app.assets.unpack.AppLogger;
import app.assets.unpack.HashUtils;
import app.assets.unpack.PrefsStore;
import app.assets.unpack.Scheduler;
import app.ad.sdk.dispatch.unpack.UrlHelper;
import app.config.model.ConfigResponse;
import app.net.dispatch.http.HttpCallbacks;
import app.net.dispatch.http.HttpClientManager;
import app.net.dispatch.http.HttpResponse;

public class ConfigSyncer {
    /**
     * One shared tag for every AppLogger.warn call in this class.
     */
    public static String logTag = HexDecryptUtils.decrypt(new byte[]{}, 228);
    /**
     * Stays null until cached or fetched JSON parses, and each successful parse replaces it, so
     * readers must handle null.
     */
    public static ConfigResponse config = null;

    /**
     * Works as a set: only the keys matter and every value is an empty string. Entries are added
     * and never removed, so repeated refreshes accumulate keys.
     */
    public static HashMap<String,String> loadedKeys = new HashMap<>();

    public String baseUrl = Base64DecryptUtils.decrypt(new byte[]{},222);

    public ConfigSyncer() {
        // The constructor overwrites the field initializer, so every instance passes this value to
        // AdManagerHolder.decrypt in both callbacks.
        baseUrl = Base64DecryptUtils.decrypt(new byte[]{},19);
    }

    /**
     * init
     */
    public void init() {
        // An empty default skips parsing. A parse failure is swallowed and leaves config as it
        // was, which may still be null.
        String cachedKeyData = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 106), "");
        if (!TextUtils.isEmpty(cachedKeyData)) {
            try {
                JSONObject cachedJson = new JSONObject(cachedKeyData);
                config = new ConfigResponse(cachedJson);
            } catch (Exception e) {
            }
        }
        String url  = UrlHelper.getHost(AdSdkController.getInstance().getContext()) + Base64DecryptUtils.decrypt(new byte[]{},149);
        fetchConfig(url);
        // Runs 1000 ms later whether or not the asynchronous fetch has finished.
        Scheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnalyticsManager.getInstance().event(AdSdkController.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{},23), new HashMap<String, String>());
                AppLogger.warn(logTag,HexDecryptUtils.decrypt(new byte[]{}, 42));
            }
        },1000L);
    }

    /**
     * fetchConfig
     */
    public final void fetchConfig(String url) {
        String fetchConfigUrl = CryptoUtils.buildUrl(
                AdSdkController.getInstance().getContext(),
                false,
                Base64DecryptUtils.decrypt(new byte[]{},81),
                Base64DecryptUtils.decrypt(new byte[]{},26)
        );

        // Each device value sits between fixed segments. Java string concatenation turns a null
        // value into the text "null" instead of throwing.
        String param = Base64DecryptUtils.decrypt(new byte[]{},61) + DeviceIdentity.getDeviceParam() +
                Base64DecryptUtils.decrypt(new byte[]{},55) + DeviceIdentity.getCachedDeviceIdentifier() +
                HexDecryptUtils.decrypt(new byte[]{},0x00FD) + DeviceIdentity.getAppKey() +
                Base64DecryptUtils.decrypt(new byte[]{},171);
        String finalUrl = fetchConfigUrl + param;
        AppLogger.warn(logTag,Base64DecryptUtils.decrypt(new byte[]{},43) + finalUrl);
        // Posts an empty body and handles the reply in the callback below.
        HttpClientManager.getInstance()
                .postStringAsync(finalUrl, "", new HttpCallbacks.ResponseListener() {
                    @Override
                    public void onResult(HttpResponse res) {
                        // A null body sends the failure event at 118. Otherwise the event at 116
                        // fires even when the steps in this try block threw.
                        if (res.bodyString != null) {
                            try {
                                // Parse response
                                String dataStr = res.bodyString;
                                JSONObject jsonObject = new JSONObject(dataStr);

                                // Extract content
                                String contentStr = jsonObject.optString(Base64DecryptUtils.decrypt(new byte[]{},186));
                                AppLogger.warn(logTag, Base64DecryptUtils.decrypt(new byte[]{},222)+ contentStr);

                                // An exception here, or from either JSON parse, jumps to the
                                // catch. Any step after the one that threw is skipped.
                                String adConfigResult = AdManagerHolder.decrypt(contentStr, baseUrl);

                                // The result is stored before it is parsed, so a decrypted string
                                // that is not valid JSON is still saved while config keeps its old
                                // value.
                                PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{},173), adConfigResult);

                                JSONObject confJsonObj = new JSONObject(adConfigResult);
                                config = new ConfigResponse(confJsonObj);

                                // Process MD5
                                String md5 = HashUtils.md5Hex(adConfigResult);
                                // On first run the stored digest defaults to "", so any real
                                // digest differs. The event then fires with the raw content and
                                // the new digest.
                                String cachedMd5 = PrefsStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 162), "");
                                if (!cachedMd5.equals(md5)) {
                                    PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{},120), md5);
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put(HexDecryptUtils.decrypt(new byte[]{},0x99),contentStr);
                                    params.put(HexDecryptUtils.decrypt(new byte[]{},0x51),md5);
                                    AnalyticsManager.getInstance().event(AdSdkController.getInstance().getContext(), HexDecryptUtils.decrypt(new byte[]{}, 202), params);
                                }

                                AppLogger.warn(logTag, Base64DecryptUtils.decrypt(new byte[]{},9) + adConfigResult);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AnalyticsManager.getInstance().event(AdSdkController.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{},100), new HashMap<String, String>());
                        }else{
                            AnalyticsManager.getInstance().event(AdSdkController.getInstance().getContext(), Base64DecryptUtils.decrypt(new byte[]{},183), new HashMap<String, String>());
                        }
                    }
                }, "");
    }
    
    /**
     * refresh
     */
    public void refresh() {
        // An empty default skips parsing, and a parse exception is ignored.
        String keyDataStr = PrefsStore.getString(Base64DecryptUtils.decrypt(new byte[]{},57), "");
        if (!TextUtils.isEmpty(keyDataStr)) {
            try {
                parseKeys(keyDataStr);
            } catch (Exception e) {
            }
        }
        // The identifier plus a fixed suffix is appended directly to the request URL.
        String ky = DeviceIdentity.getCachedDeviceIdentifier() + Base64DecryptUtils.decrypt(new byte[]{},113);
        requestConfig(ky);
    }
    
    public final void parseKeys(String keyDataStr) {
        if (TextUtils.isEmpty(keyDataStr)) {
            return;
        }
        // String.split treats its argument as a regular expression. It returns a single element
        // when no separator occurs, and duplicate keys collapse into one map entry.
        String[] elementArray = keyDataStr.split(Base64DecryptUtils.decrypt(new byte[]{},207));
        // split never returns null. A length of zero happens only when the string consists
        // entirely of separators.
        if (elementArray == null || elementArray.length <= 0) {
            return;
        }
        for (String key : elementArray) {
            loadedKeys.put(key, "");
        }
    }

    public final void requestConfig(String ky) {
        String url = CryptoUtils.buildUrl(AdSdkController.getInstance().getContext(), false,Base64DecryptUtils.decrypt(new byte[]{},45),Base64DecryptUtils.decrypt(new byte[]{},68));
        String finalUrl = url + ky;
        HttpClientManager.getInstance()
                .getAsync(finalUrl, null, new HttpCallbacks.ResponseListener() {
                    @Override
                    public void onResult(HttpResponse res) {
                        if (res.bodyString != null) {
                            try {
                                // The body is stored before parseKeys runs, so the keys are added
                                // in this same callback. Failures here are swallowed with no log
                                // or event, unlike in fetchConfig.
                                String configContent = AdManagerHolder.decrypt(res.bodyString, baseUrl);
                                PrefsStore.putString(Base64DecryptUtils.decrypt(new byte[]{},79), configContent);
                                parseKeys(configContent);
                                AppLogger.warn(logTag, HexDecryptUtils.decrypt(new byte[]{}, 82) + configContent);
                            } catch (Exception e) {
                            }
                        }
                    }
                }, "");
    }

}
