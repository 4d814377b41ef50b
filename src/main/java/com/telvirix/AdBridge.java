package com.telvirix;

import android.content.Intent;
import android.os.Looper;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.transparent.TransparentActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import ads.sdk.splash.core.AdSdkController;
import adsdk.core.base.impl.util.AdSettingsProvider;
import adsdk.core.base.impl.util.AdSettings;
import adsdk.core.base.impl.util.AdAvailabilityReporter;
import app.assets.unpack.AppLogger;
import app.assets.unpack.Scheduler;
import adsdk.core.base.impl.config.AdEventSinkHolder;
import app.log.bridge.AdEventSink;
import ad.bridge.listener.request.AdEventTracker;
import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdSourceInfo;
import adsdk.core.impl.base.GameState;

/**
 * 广告 SDK 的静态桥接方法
 */
public final class AdBridge {


    public static void checkAndReportAd(String accountId) {
        int period = accountId.contains(HexDecryptUtils.decrypt(new byte[]{}, 243))
                ? 100 : 0;
        Scheduler.loaded(new Runnable() {
            @Override
            public void run() {
                List<AdCard> adList =
                        AdEventTracker.getInstance().queryAds(accountId);
                if (adList != null && adList.size() > 0) {
                    AdAvailabilityReporter.reportIsHasAdEvent(AdSdkController.getInstance().getContext(), adList.get(0).getAdId());
                }
                AdEventTracker.getInstance().dropAd(accountId);
            }
        }, period);
    }

    public static int getCount() {return AdEventTracker.getInstance().getCount();
    }

    public static int getValueAt(int id) {return AdEventTracker.getInstance().get(id);
    }

    public static void initStore() {
        GameState.getInstance().init();
    }

    public static void insertItem(String rawAdContent) {
        AdEventTracker.getInstance().insertItem(rawAdContent);
    }

    public static int resolveStatus(int id) {
        return AdEventTracker.getInstance().getItem(id).resolve(id);
    }

    public static void clearAll() {AdEventTracker.getInstance().clear();
    }

    public static void setOption(String key, boolean flag, int level) {
        AdEventTracker.getInstance().setOption(key, flag, level);
    }

    public static void setValue(String key, int value) {
        AdEventTracker.getInstance().setValue(key, value);
    }

    public static void updateSize(int width, int height) {
        GameState.getInstance().setSize(width, height);
    }

    public static int showAdIfReady(String adType) {
        AdSourceInfo view = new AdSourceInfo();
        boolean ready = view.isValid(adType);
        if (ready) {
            return AdEventTracker.getInstance().showAd(view) ? 1 : 0;
        }
        return 0;
    }

    public static int reportAdResult(String adType, String rawReport) {
        AdEventSink config = AdEventSinkHolder.eventSink;
        if (config != null) {
            boolean result = config.isEnabled(adType);
            return AdEventSinkHolder.eventSink.report(result, adType, rawReport) ? 1 : 0;
        }
        return 0;
    }

    public static void removeEntry(String key) {
        AdEventTracker.getInstance().removeEntry(key);
    }

    public static void removeKey(String key) {
        AdEventTracker.getInstance().removeKey(key);
    }

    public static void removeByKey(String key) {
        AdEventTracker.getInstance().removeByKey(key);
    }

    public static void removeRecord(String key) {AdEventTracker.getInstance().removeRecord(key);
    }

    public static void ignoreEvent(String adType, String reportData) {
    }

    public static void refresh() {AdEventTracker.getInstance().refresh();
    }

    public static void setOptionDefault(String key, boolean flag) {
        AdEventTracker.getInstance().setOption(key, flag, 0);
    }

    public static void onEventCode(int code) {
    }

    public static void openPage(String url) {
        String message = HexDecryptUtils.decrypt(new byte[]{}, 13) + url;
        AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 23), message);

        Intent intent = new Intent(AdSdkController.getInstance().getContext(), TransparentActivity.class);
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 232), url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdSdkController.getInstance().getCurrentActivity().startActivity(intent);
    }

    public static HashMap<String, String> collectStatusMap() {
        AdSettings settings = AdSettingsProvider.get(AdSdkController.getInstance().getContext());
        HashMap<String, String> statusMap = new HashMap<>();
        String statusCode = String.valueOf(settings.getStatusCode());
        statusMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 84),
                statusCode);
        String accountId = String.valueOf(settings.getAccountId());
        statusMap.put(HexDecryptUtils.decrypt(new byte[]{}, 147),
                accountId);
        return statusMap;
    }

    public static void processResponse(int statusCode, String rawContent) {
        String cleaned = rawContent.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 80), "")
                .replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 223), "");
        String logText = Base64DecryptUtils.decrypt(new byte[]{}, 65) +
                statusCode +
                Base64DecryptUtils.decrypt(new byte[]{}, 241) +
                cleaned;
        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 209), logText);
        AdCard card = null;
        try {
            JSONObject json = new JSONObject(cleaned);
            if (json.has(HexDecryptUtils.decrypt(new byte[]{}, 239))) {
                card = AdEventTracker.getInstance().getItem(Integer.valueOf(json.getString(HexDecryptUtils.decrypt(new byte[]{},
                        28))));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String finalContent = (card != null) ? card.getData() : cleaned;
        GameState.getInstance().onResult(statusCode, finalContent, card);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
