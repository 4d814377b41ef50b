/*
 * Fetches remote configuration over HTTP, stores it through ConfigPrefs and serves a delay table
 * derived from it. checkAndSync calls requestConfig only when needsRefresh approves, based on
 * connectivity, whether a config is stored and the stored expiry; refreshConfig calls
 * requestConfig unconditionally. requestConfig builds a parameter map, posts it and hands the
 * reply to parseConfig, which saves the data, pushes any network section to NetworkConfig and sets
 * the next expiry. getDelayConfig reads the stored config into a static cache, falling back to
 * built-in defaults.
 */
package com.xiaomi.onetrack.database;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.DeviceUtil;
import app.assets.unpack.AppLogger;
import com.xiaomi.onetrack.util.NetworkConfig;
import com.xiaomi.onetrack.util.StringUtils;
import com.xiaomi.onetrack.cache.AsyncExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {

    private static final String KEY_LAST_FETCH = HexDecryptUtils.decrypt(new byte[]{}, 240);
    private static final long EXPIRE_INTERVAL_MS = 2 * 24 * 60 * 60 * 1000L;
    /**
     * Only getDelayConfig writes to this cache and nothing in this class clears it, so once it
     * holds entries, later config updates do not change what getDelayConfig returns.
     */
    private static ConcurrentHashMap<Integer, Integer> delayCache = new ConcurrentHashMap<Integer, Integer>();

    public static final String CONFIG_URL = HexDecryptUtils.decrypt(new byte[]{}, 131);
    private static final String KEY_CONFIG_CACHE = HexDecryptUtils.decrypt(new byte[]{}, 21);
    private static final String KEY_CONFIG_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 13);
    private static final String KEY_CONFIG_SIGN = Base64DecryptUtils.decrypt(new byte[]{}, 241);

    /**
     * Only posts FetchTask to AsyncExecutor; the caller does not wait for any result.
     */
    public static void fetchConfigAsync() {
        AsyncExecutor.post(new FetchTask());
    }

    public static void checkAndSync() {
        if(needsRefresh()) {
            requestConfig();
        } else {
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 72), Base64DecryptUtils.decrypt(new byte[]{}, 186));
        }

    }

    /**
     * Returns the cache if it has entries; otherwise parses the stored config and keeps only
     * entries whose key and delay are both positive, e.g. key 2 with delay 5000 is kept, while key
     * 0 or a missing delay (optInt gives 0) is dropped.
     */
    public static Map<Integer, Integer> getDelayConfig() {
        try {
            if(!delayCache.isEmpty()) {
                return delayCache;
            }

            String cachedConfig = ConfigPrefs.getConfig();
            if(!TextUtils.isEmpty(cachedConfig)) {
                JSONObject configJson = new JSONObject(cachedConfig);
                JSONArray entries = configJson.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 177));

                for(int index = 0; index < entries.length(); ++index) {
                    JSONObject entry = entries.getJSONObject(index);
                    int key = entry.optInt(HexDecryptUtils.decrypt(new byte[]{}, 146));
                    int delay = entry.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 242));
                    if(key > 0 && delay > 0) {
                        delayCache.put(key, delay);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, including a JSON parse error or an absent array, ends here, and the
            // method still returns a map below.
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 29), HexDecryptUtils.decrypt(new byte[]{}, 168) + e.toString());
        }

        // When it has entries, the live concurrent cache is returned, not a copy; if nothing valid
        // was parsed, a new defaults map is built on each call.
        return delayCache.isEmpty() ? defaultDelayConfig() : delayCache;
    }

    public static void refreshConfig() {
        requestConfig();
    }

    private static boolean needsRefresh() {
        if(!NetworkUtils.isNetworkConnected()) {
            // While offline, no fetch is attempted, even when no config is stored yet.
            AppLogger.warn(HexDecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 41));
            return false;
        } else if(TextUtils.isEmpty(ConfigPrefs.getConfig())) {
            return true;
        } else {
            long expireTime = ConfigPrefs.getConfigExpireTime();
            // Refreshes when the expiry has passed or lies more than 172,800,000 ms (48 hours)
            // ahead; parseConfig never sets it further out, so, for example, a stored expiry three
            // days ahead is treated as invalid and triggers a fetch.
            return expireTime < System.currentTimeMillis() || expireTime - System.currentTimeMillis() > 172800000L;
        }
    }

    private static void requestConfig() {
        // StringUtils.shouldSkip can stop the request before any parameters are gathered.
        if(StringUtils.shouldSkip(HexDecryptUtils.decrypt(new byte[]{}, 73))) {
            return;
        }

        Map<String, String> params = new HashMap<String, String>();

        try {
            Context context = AppContext.getContext();
            String oaid = OaidManager.getInstance().getOaid(context);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 147), oaid);
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 166), StringUtils.getOsVersion());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 184), StringUtils.getAndroidVersion());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 215), StringUtils.isInternational()?HexDecryptUtils.decrypt(new byte[]{}, 38):HexDecryptUtils.decrypt(new byte[]{}, 79));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 253), Base64DecryptUtils.decrypt(new byte[]{}, 12));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 189), AppContext.getAppId());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 151), StringUtils.getRegion());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 101), DeviceUtil.getHashedImei(context));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 165), StringUtils.getModel());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 162));
            String url = NetworkConfig.getInstance().getConfigUrl();
            // Only IOException is caught below, so other runtime failures from these calls reach
            // the caller.
            String response = HttpHelper.post(url, params, true);
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 195) + url + HexDecryptUtils.decrypt(new byte[]{}, 20) + response);
            parseConfig(response);
        } catch (IOException e) {
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 34) + e.toString());
        }

    }

    /**
     * Fallback table with keys 1, 2 and 3, built fresh on each call, so a caller can modify it
     * without affecting later calls.
     */
    private static HashMap<Integer, Integer> defaultDelayConfig() {
        HashMap<Integer, Integer> defaults = new HashMap<Integer, Integer>();
        defaults.put(Integer.valueOf(1), Integer.valueOf(1000));
        defaults.put(Integer.valueOf(2), Integer.valueOf(15000));
        defaults.put(Integer.valueOf(3), Integer.valueOf(900000));
        return defaults;
    }

    /**
     * Ignores empty bodies and replies whose code is not 0; for code 0 the expiry is reset even
     * when the data object is absent, so such a reply still postpones the next fetch.
     */
    private static void parseConfig(String body) {
        if(!TextUtils.isEmpty(body)) {
            try {
                JSONObject response = new JSONObject(body);
                int code = response.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 224));
                if(code == 0) {
                    String meta = response.optString(HexDecryptUtils.decrypt(new byte[]{}, 250));
                    JSONObject configData = response.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 92));
                    if(configData != null) {
                        JSONObject networkJson = configData.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 76));
                        if(networkJson != null) {
                            NetworkConfig.getInstance().updateConfig(networkJson);
                        }

                        // Stores the whole data object as the string that getDelayConfig and
                        // needsRefresh read back through ConfigPrefs.getConfig.
                        ConfigPrefs.setConfig(configData.toString());
                        ConfigPrefs.setConfigMeta(meta);
                    }

                    // next refresh after one day plus a random offset of up to one day
                    long nextExpire = System.currentTimeMillis() + 24 * 3600 * 1000L + (new Random()).nextInt(24 * 3600 * 1000);
                    // With the current time T, the expiry lands between T + 86,400,000 and T +
                    // 172,799,999 ms, inside the 48-hour window that needsRefresh accepts.
                    ConfigPrefs.setConfigExpireTime(nextExpire);
                }

            } catch (JSONException e) {
                AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 238), HexDecryptUtils.decrypt(new byte[]{}, 225) + e.toString());
            }
        }
    }
}
