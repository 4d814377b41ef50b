/*
 * Supplies the device OAID through a lazily created singleton that caches the first non-empty
 * value it gets. getOaid must run off the main thread. It returns the cached value when there is
 * one; otherwise it asks helpers for a value. In the domestic region only PrimaryOaidHelper is
 * asked; elsewhere PrimaryOaidHelper is tried first and FallbackOaidHelper second. Each lookup
 * counts toward a limit of three, after which calls return the empty cache without asking again.
 */
package com.xiaomi.onetrack.util.oaid;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import app.assets.unpack.AppLogger;
import com.xiaomi.onetrack.util.RegionUtils;
import com.xiaomi.onetrack.util.ThreadUtils;
import com.xiaomi.onetrack.util.oaid.helpers.FallbackOaidHelper;
import com.xiaomi.onetrack.util.oaid.helpers.PrimaryOaidHelper;

public class OaidManager {

    private static final String EMPTY_STRING = "";

    //单例模式：同步锁判空
    private static volatile OaidManager instance = null;

    private volatile boolean initialized = false;
    private volatile String oaid = "";
    private final int MAX_RETRY = 3;
    /**
     * Counts lookups that have finished, whether or not they succeeded; isRetryExhausted compares
     * it with MAX_RETRY.
     */
    private volatile int retryCount = 0;

    public static OaidManager getInstance() {
        if (null == instance) {
            synchronized (OaidManager.class) {
                if (null == instance) {
                    instance = new OaidManager();
                }
            }
        }
        return instance;
    }

    /**
     * 判断是否已经达到重试最大限定
     *
     * @return true：最大限定重试次数已经被用完
     */
    private boolean isRetryExhausted() {
        return retryCount >= MAX_RETRY;
    }

    public String getOaid(Context context) {
        synchronized (oaid) {
            // On the main thread the call fails fast. Debug builds throw IllegalStateException;
            // other builds log an error and return an empty string, leaving the cache and retry
            // count unchanged.
            if (ThreadUtils.isMainThread()) {
                if (AppLogger.DEBUG) {
                    throw new IllegalStateException(
                            Base64DecryptUtils.decrypt(new byte[]{},131));
                }
                AppLogger.error(EMPTY_STRING, Base64DecryptUtils.decrypt(new byte[]{},
                        10));
                return "";
            }

            if (oaid != null && !oaid.equals("")) {
                return oaid;
            }
            if (isRetryExhausted()) {
                AppLogger.debug(EMPTY_STRING, Base64DecryptUtils.decrypt(new byte[]{},139));
                return oaid;
            }
            if (RegionUtils.isDomestic()) {
                String domesticOaid = new PrimaryOaidHelper().getOaid(context);
                // A null result is stored as an empty string, so later calls try again. For
                // example, three empty results raise retryCount to 3 and stop further lookups.
                oaid = domesticOaid != null ? domesticOaid : EMPTY_STRING;
                retryCount++;
                return oaid;
            }

            PrimaryOaidHelper primaryHelper = new PrimaryOaidHelper();
            String primaryOaid = primaryHelper.getOaid(context);
            if (primaryOaid != null && !primaryOaid.equals("")) {
                oaid = primaryOaid;
                retryCount++;
                return primaryOaid;
            }
            FallbackOaidHelper fallbackHelper = new FallbackOaidHelper();
            String fallbackOaid = fallbackHelper.getOaid(context);
            if (fallbackOaid != null && !fallbackOaid.equals("")) {
                oaid = fallbackOaid;
                retryCount++;
                return fallbackOaid;
            }
            // When both helpers return nothing, the attempt still counts, and the cache is
            // returned unchanged, which is empty at this point.
            retryCount++;
            return oaid;
        }
    }
}
