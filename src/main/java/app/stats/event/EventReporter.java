/*
 * Collects app events, adds device and elapsed-time fields, and sends them to the Umeng
 * MobclickAgent. init runs once to record the start time, set up UMGameAgent and UMConfigure from
 * manifest metadata, and register a crash client. The report methods build timing fields through
 * buildTimingParams, which starts from buildCommonParams, then call sendEvent, which merges device
 * fields again through buildEventParams before sending. reportError does not go through sendEvent;
 * it goes to EventPosterHolder.poster.
 */
package app.stats.event;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.device.DeviceIdentity;

import java.util.HashMap;
import java.util.Map;

import ads.sdk.splash.core.AdSdkController;
import ads.sdk.splash.core.ReportSender;
import app.assets.unpack.DeviceUtils;
import app.assets.unpack.AppLogger;
import app.core.ui.view.holder.EventPosterHolder;

public class EventReporter {

    public static final String tag = Base64DecryptUtils.decrypt(new byte[]{}, 67);
    /**
     * Set by init and read by buildTimingParams as the base for the millisecond elapsed field.
     */
    private static long startTime;
    /**
     * Makes init a no-op after its first call.
     */
    private static boolean initialized;
    /**
     * Written by reportSessionEvent with the current Wi-Fi SSID.
     */
    private static String sessionId = "";

    /**
     * Returns a new map holding the app key, the stored ID and MD5 (each only when non-empty) and
     * client info, then copies caller entries over them, so a caller key equal to a device key
     * replaces the device value. Null params yields only device fields.
     */
    public static HashMap<String, Object> buildEventParams(Map<String, Object> params) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 194), DeviceIdentity.getAppKey());

        if (!TextUtils.isEmpty(DeviceIdentity.loadStoredId()))
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 223), DeviceIdentity.loadStoredId());
        if (!TextUtils.isEmpty(DeviceIdentity.getStoredMd5()))
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 4), DeviceIdentity.getStoredMd5());
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 139), DeviceIdentity.getClientInfo());

        if (params != null) {
            for (String key : params.keySet()) {
                map.put(key, params.get(key));
            }
        }
        return map;
    }

    /**
     * Caller params are added after the timing fields, so same-named keys from the caller win; the
     * 0 makes buildTimingParams compute elapsed seconds itself.
     */
    public static void reportEvent(String eventId, Map<String, Object> params) {
        HashMap<String, Object> stringObjectHashMap = buildTimingParams(eventId, 0);
        if (params != null) {
            stringObjectHashMap.putAll(params);
        }
        sendEvent(eventId, stringObjectHashMap);
    }

    /**
     * The text is always logged, but it is posted only when a poster has been set; otherwise
     * nothing is sent.
     */
    public static void reportError(String text) {
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 152), Base64DecryptUtils.decrypt(new byte[]{}, 72) + text);
        if (EventPosterHolder.poster != null) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 24), text);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 68), Base64DecryptUtils.decrypt(new byte[]{}, 34));
            EventPosterHolder.poster.postEvent(Base64DecryptUtils.decrypt(new byte[]{}, 212), map);
        }
    }

    /**
     * Looks up a class by name and invokes its static method that takes an ICrashClient. Any
     * Throwable, including a missing class, is caught and logged, so init still completes.
     */
    private static void initCrashClient() {
        try {
            crash.client.CrashReportClient crashClient = new crash.client.CrashReportClient();
            Class<?> aClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 230));
            aClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 179), ICrashClient.class).invoke(null, crashClient);
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 108));
        } catch (Throwable e) {
            e.printStackTrace();
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{}, 130) + e);
        }
    }

    /**
     * With no context from AdSdkController the event is only logged and dropped. Non-null params
     * are merged with device fields again before sending; null params sends the bare event ID.
     */
    public static void sendEvent(String eventId, Map<String, Object> params) {
        Log.i(HexDecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 117) + eventId + HexDecryptUtils.decrypt(new byte[]{}, 221) + params);
        Context context = AdSdkController.getInstance().getContext();
        if (context != null) {
            if (params != null) {
                MobclickAgent.onEventObject(context, eventId, buildEventParams(params));
            } else {
                MobclickAgent.onEvent(context, eventId);
            }
        }
    }

    /**
     * A nonzero updateFileSize replaces the computed elapsed seconds in buildTimingParams; 0 means
     * compute from ReportSender's start time.
     */
    public static void reportTimedEvent(String eventId, int updateFileSize) {
        Log.i(HexDecryptUtils.decrypt(new byte[]{}, 209), HexDecryptUtils.decrypt(new byte[]{}, 182) + eventId);
        HashMap<String, Object> stringObjectHashMap = buildTimingParams(eventId, updateFileSize);
        sendEvent(eventId, stringObjectHashMap);
    }

    public static void reportSessionEvent(String eventName) {
        // The session ID is refreshed only for one specific event name; every name is still
        // reported.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 186).equals(eventName)) {
            sessionId = DeviceIdentity.getWifiSsid();
        }
        HashMap<String, Object> stringObjectHashMap = buildTimingParams(eventName, 0);
        sendEvent(eventName, stringObjectHashMap);
    }

    private static HashMap<String, Object> buildTimingParams(String eventName, int updateFileSize) {
        HashMap<String, Object> map = buildCommonParams(null);
        // Milliseconds since init, clamped to zero so a clock set backwards cannot give a negative
        // value.
        int time = (int) (System.currentTimeMillis() - startTime);
        if (time < 0)
            time = 0;
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 2), time);
        int _time;
        // 0 means: use seconds elapsed since the SDK start time
        if (updateFileSize == 0) {
            // The cast happens before the division, giving whole seconds: 95,000 ms gives 95.
            _time = (int) (System.currentTimeMillis() - ReportSender.getStartTime()) / 1000;
        } else {
            _time = updateFileSize;
        }
        // Values above 40 are capped. For 95 the map gets integer 40, string "40" and a third
        // fixed field. For 12 it gets integer 12 under one key and "12" under the key that holds
        // the integer in the capped branch.
        if (_time > 40) {
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 97), 40);
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 36), "" + 40);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 13));
        } else {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 182), _time);
            map.put(HexDecryptUtils.decrypt(new byte[]{}, 97), "" + _time);
        }
        return map;
    }

    public static void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        startTime = System.currentTimeMillis();
        UMGameAgent.init(context);

        // The app key and channel both come from manifest metadata.
        String appkey = DeviceUtils.getMetaDataValue(context, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 125));
        String channel = DeviceUtils.getMetaDataValue(context, com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 15));


        // The cached device identifier is logged and passed to UMConfigure.init together with the
        // key and channel.
        String id = DeviceIdentity.getCachedDeviceIdentifier();
        AppLogger.debug(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 48), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 5) + id);
        UMConfigure.init(context, appkey, id, UMConfigure.DEVICE_TYPE_PHONE, channel);
        UMConfigure.setLogEnabled(true);
        UMConfigure.setProcessEvent(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        // The crash client is registered last, after the Umeng setup.
        initCrashClient();
    }

    /**
     * Adds the same device fields as buildEventParams under separate keys and accepts only String
     * caller values; buildTimingParams calls it with null.
     */
    public static HashMap<String, Object> buildCommonParams(Map<String, String> params) {
        HashMap<String, Object> map = new HashMap<>();

        map.put(HexDecryptUtils.decrypt(new byte[]{}, 119), DeviceIdentity.getAppKey());

        if (!TextUtils.isEmpty(DeviceIdentity.loadStoredId()))
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 105), DeviceIdentity.loadStoredId());

        if (!TextUtils.isEmpty(DeviceIdentity.getStoredMd5()))
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 239), DeviceIdentity.getStoredMd5());

        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 153), DeviceIdentity.getClientInfo());

        if (params != null) {
            for (String key : params.keySet()) {
                map.put(key, params.get(key));
            }
        }
        return map;
    }
}
