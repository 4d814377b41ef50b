/*
 * Holds the switches and checks that decide whether tracking work may run: a shared enabled flag,
 * a token-and-tag validity check, a network check and a retry delay lookup. checkValidConfig reads
 * two tokens from CloudConfig, and getRetryDelay maps a zero-based retry index onto
 * ConfigManager's delay table.
 */
package com.xiaomi.onetrack.database;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.crypto.CloudConfig;
import com.xiaomi.onetrack.network.NetworkUtils;
import app.assets.unpack.AppLogger;
import com.xiaomi.onetrack.util.StringUtils;

public class ConfigHelper {

    private static String tag = HexDecryptUtils.decrypt(new byte[]{}, 204);

    private static volatile boolean enabled = false;
    private static volatile boolean initConfig = true;

    public static synchronized boolean getEnabled() {
        return enabled;
    }

    public static synchronized void setEnabled(boolean enabled) {
        ConfigHelper.enabled = enabled;
    }

    /**
     * 两个 token 都不为空且 tag 不为空时返回 true
     */
    public static boolean checkValidConfig() {
        boolean result = false;
        try {
            String[] tokens = CloudConfig.getInstance().getTokens();
            // If getTokens returns null or fewer than two entries, this indexing throws and the
            // catch below leaves result false.
            boolean tokenExist = !TextUtils.isEmpty(tokens[0]) && !TextUtils.isEmpty(tokens[1]);
            boolean tagExist = !StringUtils.isBlank(tag);
            result = tokenExist && tagExist;
        } catch (Exception e) {
            AppLogger.logError(tag, Base64DecryptUtils.decrypt(new byte[]{}, 164), e);
        }
        return result;
    }

    public static boolean isSupported() {
        if (!NetworkUtils.isNetworkConnected()) {
            return false;
        }
        return true;
    }

    /**
     * In debug mode retries are immediate and 0 is returned. Otherwise delay starts at 60000 and
     * is replaced by the entry at index + 1 of the delay config, e.g. index 0 reads entry 1; a
     * missing entry, a null value or a non-Integer value throws inside the try and keeps 60000.
     */
    public static int getRetryDelay(int index) {
        if (AppLogger.debugEnabled) {
            AppLogger.log(tag, HexDecryptUtils.decrypt(new byte[]{}, 208));
            return 0;
        }
        int delay = 60 * 1000;
        try {
            // 由于 index 从 0 开始
            delay = (Integer) (ConfigManager.getDelayConfig().get(index + 1));
        } catch (Exception ignore) {
        }
        AppLogger.log(tag, HexDecryptUtils.decrypt(new byte[]{}, 30) + delay);
        return delay;
    }

}
