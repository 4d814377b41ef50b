/*
 * Supplies a pair of token strings, read from a config JSON object that is held in memory,
 * restored from preferences, or fetched from the server. getTokens goes through
 * getConfigOrDefault, which tries cachedConfig, then readStoredConfig, then fetchConfig. A
 * successful fetch sets cachedConfig and writes the same object, wrapped by KeyStoreRsa, into
 * ConfigPrefs, so later calls and later processes skip the network. The fetch is a key exchange: a
 * fresh AES key is RSA-encrypted with the embedded public key, posted, and used to decrypt the
 * server's payload.
 */
package com.xiaomi.onetrack.crypto;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.util.ConfigPrefs;
import app.assets.unpack.AppLogger;
import com.xiaomi.onetrack.util.NetworkConfig;
import com.xiaomi.onetrack.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Cloud config provider that fetches config from the server, decrypts it and caches it locally. Singleton.
 * 动态配置提供者：从服务端获取并解密配置，支持本地缓存；单例。
 */
public class CloudConfig {
    private static final String configKeyOne;
    private static final String configKeyTwo;
    private static final String configKeyThree;
    private static final String configKeyFour;
    public static final JSONObject emptyJson;
    /**
     * Set once in the constructor from AppContext; KeyStoreRsa needs it to wrap and unwrap the
     * stored config.
     */
    private Context appContext;
    /**
     * Null until a stored or fetched config is loaded, and set back to null only by reset.
     */
    private JSONObject cachedConfig = null;
    /**
     * One array is reused by every getTokens call, which overwrites both slots, so all callers
     * receive the same instance.
     */
    private String[] tokenPair = new String[2];

    /**
     * Holder idiom: the JVM builds INSTANCE once, thread-safely, when this class is first used, so
     * the private constructor runs a single time.
     */
    public static final class InstanceHolder {
        private static final CloudConfig INSTANCE = new CloudConfig();
        private InstanceHolder() {}
        public static CloudConfig getInstance() {return INSTANCE;}
    }

    public static CloudConfig getInstance() {return InstanceHolder.getInstance();}
    private CloudConfig() {
        appContext = AppContext.getContext();
    }
    /**
     * Get the two values of the config.
     * 获取配置中的两个值
     * <p>
     * Read from local encrypted config when available, otherwise fetch from server.
     * 若本地有缓存配置则优先读取，否则从服务端拉取。
     *
     * @return Array of the two values; empty strings when no config is available.
     *         两个值组成的数组；无配置时为空字符串。
     */
    public synchronized String[] getTokens() {
        JSONObject cfgObj = getConfigOrDefault();
        // A null config gives "" directly, and a missing key gives "" through optString, so
        // neither slot is ever null.
        tokenPair[0] = cfgObj != null ? cfgObj.optString(HexDecryptUtils.decrypt(new byte[]{},248)): "";
        tokenPair[1] = cfgObj != null ? cfgObj.optString(Base64DecryptUtils.decrypt(new byte[]{},188)) : "";
        logTokenState();
        return tokenPair;
    }

    private void logTokenState() {
        // Chooses between two messages: one when either slot is empty, the other when both are
        // filled.
        if(AppLogger.isDebugEnabled){
            if(TextUtils.isEmpty(tokenPair[0]) || TextUtils.isEmpty(tokenPair[1])) {
                AppLogger.log(HexDecryptUtils.decrypt(new byte[]{},214), Base64DecryptUtils.decrypt(new byte[]{},96));
            }else {
                AppLogger.log(Base64DecryptUtils.decrypt(new byte[]{},233), HexDecryptUtils.decrypt(new byte[]{},14));
            }

        }
    }

    private JSONObject getConfigOrDefault() {
        JSONObject cfg = cachedConfig;
        // The stored copy is read only on a memory miss and kept only when it parses, so a bad
        // stored value is retried from preferences on each call.
        if (cfg == null) {
            cfg = readStoredConfig();
            if (cfg != null) {
                cachedConfig = cfg;
            }
        }
        // fetchConfig caches its own successes, but its emptyJson return is never cached, so that
        // case is checked again on every call.
        if (cfg == null) {
            cfg = fetchConfig();
        }
        return cfg;
    }

    private JSONObject readStoredConfig() {
        try {
            String encrypted = ConfigPrefs.getConfigString();
            if (TextUtils.isEmpty(encrypted)) return null;
            String decrypted = KeyStoreRsa.decryptWithKeyStore(appContext, encrypted);
            return new JSONObject(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetch configuration from server, decrypt and persist locally.
     * 从服务端拉取配置，解密并持久化到本地。
     *
     * @return The fetched config, the shared empty object when the check is set, or the previously cached config (possibly null) on failure.
     *         获取到的配置；检查成立时返回共享空对象；失败时返回之前缓存的配置（可能为null）。
     */
    public JSONObject fetchConfig() {
        try {
            // Returns before any key generation or request when the decrypted string is blank; the
            // shared emptyJson then yields empty tokens.
            if (StringUtils.isBlank(HexDecryptUtils.decrypt(new byte[]{},169))) return emptyJson;
            // This AES key is the only way to read the response payload; it is sent only
            // RSA-encrypted and Base64-encoded, and it is kept only in this local variable.
            byte[] random = AesUtils.generateKey();
            String cipherOne = CodecUtils.encodeBase64(RsaUtils.encryptWithEmbeddedKey(random));

            Map<String, String> form = new HashMap<>();
            form.put(Base64DecryptUtils.decrypt(new byte[]{},148), cipherOne);

            String base = NetworkConfig.getInstance().getBaseUrl();
            String rsp = HttpHelper.post(base, form, true);

            if (!TextUtils.isEmpty(rsp)) {
                JSONObject rootObj = new JSONObject(rsp);
                int statusCode = rootObj.optInt(Base64DecryptUtils.decrypt(new byte[]{},241));
                JSONObject dataObj = rootObj.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{},114));
                // Accepted only when the status is 0 and a data object is present; any other
                // response leaves cachedConfig untouched.
                if (statusCode == 0 && dataObj != null) {
                    String cipherPayload = dataObj.optString(HexDecryptUtils.decrypt(new byte[]{},159));
                    String iv = dataObj.optString(HexDecryptUtils.decrypt(new byte[]{},204));
                    if (!TextUtils.isEmpty(cipherPayload) && !TextUtils.isEmpty(iv)) {
                        // The payload is Base64-decoded, AES-decrypted with the generated key,
                        // then Base64-encoded again, so the saved value is text rather than raw
                        // bytes.
                        String plainPayload = CodecUtils.encodeBase64(AesUtils.decryptBytes(CodecUtils.decodeBase64(cipherPayload), random));
                        JSONObject saveObj = new JSONObject();
                        saveObj.put(Base64DecryptUtils.decrypt(new byte[]{},200), plainPayload);
                        saveObj.put(Base64DecryptUtils.decrypt(new byte[]{},144), iv);
                        // The memory copy is set before persisting; if the KeyStoreRsa wrap
                        // throws, this process still uses the new config, but nothing is saved and
                        // the fetch time is not updated.
                        cachedConfig = saveObj;
                        ConfigPrefs.setConfigString(KeyStoreRsa.encryptWithKeyStore(appContext, saveObj.toString()));
                        ConfigPrefs.setLastFetchTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            // Failures in key generation, the request, parsing or storage are all logged here
            // rather than thrown.
            AppLogger.logError(Base64DecryptUtils.decrypt(new byte[]{},247), Base64DecryptUtils.decrypt(new byte[]{},17) + e.toString());
        }
        // Returns the new object on success, otherwise the earlier cachedConfig, which may be
        // null.
        return cachedConfig;
    }

    /** Drops the exchanged keys (the server refused them): the next {@link #getTokens()} exchanges anew. */
    public synchronized void reset() {
        cachedConfig = null;
        // Clearing the stored string as well prevents readStoredConfig from restoring the dropped
        // config, since an empty value makes it return null.
        ConfigPrefs.setConfigString("");
    }

    static {
        configKeyOne = HexDecryptUtils.decrypt(new byte[]{},73);
        configKeyTwo = Base64DecryptUtils.decrypt(new byte[]{},215);
        configKeyThree = HexDecryptUtils.decrypt(new byte[]{},111);
        emptyJson = new JSONObject();
        configKeyFour = HexDecryptUtils.decrypt(new byte[]{},253);
    }

}
