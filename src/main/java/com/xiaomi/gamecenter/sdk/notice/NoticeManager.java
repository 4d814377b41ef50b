package com.xiaomi.gamecenter.sdk.notice;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.NoticeEventTracker;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.SdkServer;
import com.xiaomi.gamecenter.sdk.protocol.result.NoticeConfig;
import com.xiaomi.gamecenter.sdk.ui.notice.dialog.NoticeDialog;
import com.xiaomi.gamecenter.sdk.ui.notice.listener.NoticeListener;

import org.json.JSONArray;
import org.json.JSONObject;


/**
 * The platform's notices for the game: fetched from the server, each shown once on the game's top
 * activity (a notice seen before is skipped, a silent one only opens its link); every step goes to
 * the notice statistics ({@link NoticeEventTracker}).
 */
public class NoticeManager {
    private static final String TAG = "NoticeManager";
    static final String PATH_NOTICES = "/notice/list";
    private static final String PREFS = "gamecenter_notices";

    private static final NoticeManager instance = new NoticeManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NoticeListener noticeListener;

    public static NoticeManager getInstance() {
        return instance;
    }

    /** Fetches the notices (on the caller's thread) and shows them on the main thread. */
    public void requestNotice(Context context, RequestListener listener) {
        listener.onRequestStart();
        try {
            MiAppInfo appInfo = MiCommplatform.appInfo;
            JSONObject body = new JSONObject()
                    .put("appId", appInfo == null ? null : appInfo.getAppId())
                    .put("packageName", context.getPackageName());
            JSONArray notices = SdkServer.post(context, PATH_NOTICES, body).optJSONArray("notices");
            for (int i = 0; notices != null && i < notices.length(); i++) {
                NoticeConfig config = new NoticeConfig(notices.getJSONObject(i));
                mainHandler.post(() -> show(context, config));
            }
        } catch (Exception e) {
            listener.onRequestFailed(String.valueOf(e));
        }
    }

    private synchronized void show(Context context, NoticeConfig config) {
        if (noticeListener == null) {
            noticeListener = new NoticeEventTracker(MiCommplatform.getInstance());
        }
        SharedPreferences seen = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (seen.getBoolean(config.getId(), false)) {
            noticeListener.trackNoticeSkipped(config);
            return;
        }
        Activity activity = MiAntiSDK.getTopActivity();
        if (config.isSilent()) {
            noticeListener.trackNoticeAction(config, true);
            NoticeDialog.openLink(MiAntiSDK.getContext(), config.getUrl());
        } else if (activity == null || activity.isFinishing()) {
            Logger.d(TAG, "no activity to show " + config);
            return;
        } else {
            NoticeDialog.show(activity, config, noticeListener);
        }
        seen.edit().putBoolean(config.getId(), true).apply();
    }
}
