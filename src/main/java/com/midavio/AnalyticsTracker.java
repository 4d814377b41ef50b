/*
 * Forwards the analytics callbacks of AnalyticsBase to the AppState singleton. Lifecycle hooks,
 * account id, crash and real-time uploads, common and custom parameters, and level progress each
 * go to one AppState method. Several callbacks have empty bodies and do nothing here. Events pass
 * from event(ctx, id) to event(ctx, id, label) to event(ctx, id, map), which copies the map into
 * trackEvents and on to AppState.trackEvent. Failures along the event path are caught and printed
 * or logged rather than thrown to the caller.
 */
package com.midavio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

import app.core.analytics.AnalyticsBase;
import app.config.remote.AppState;
import app.assets.unpack.AppLogger;

public class AnalyticsTracker extends AnalyticsBase {

    @Override
    public boolean init(final Context context) {
        AppState.getInstance().init(context);
        return true;
    }

    @Override
    public void applicationAttachBaseContext(Application context) {
        AppState.getInstance().attachBaseContext(context);
    }

    @Override
    public void applicationOnCreate(Application context) {
        AppState.getInstance().onAppCreate();
    }

    @Override
    public void onCreate(Activity activity) {
        AppState.getInstance().onActivityCreate();
    }

    @Override
    public void onDestroy(Activity activity) {
        AppState.getInstance().onActivityDestroy();
    }

    @Override
    public void onPause(Activity activity) {
        AppState.getInstance().onActivityPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        AppState.getInstance().onActivityResume(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> params, int value) {
    }

    @Override
    public void setAccountId(String accountId) {
        AppState.getInstance().setAccountId(accountId);
    }

    @Override
    public void profileSignIn(String userId) {
    }

    @Override
    public void pay(double money, double coin, int source) {
    }

    @Override
    public void bonus(double coin, int trigger) {
    }

    @Override
    public void profileSignIn(String provider, String userId) {
    }

    @Override
    public void profileSignOff() {
    }

    /**
     * Static synchronized, so it locks the class. A call arriving through the synchronized
     * instance event method holds the instance lock first and then this one.
     */
    public static synchronized void trackEvents(String string, Map<String, Object> properties) {
        AppState.getInstance().trackEvent(string, properties);
    }

    @Override
    public void crashUpload(String stackTraceString, HashMap<String, Object> map) {
        AppState.getInstance().uploadCrash(stackTraceString, map);
    }

    @Override
    public void trackCommonParameter(Map<String, Object> params) {
        AppState.getInstance().setCommonParameters(params);
    }

    @Override
    public void realTimeUpload(String stackTraceString, HashMap<String, Object> map) {
        AppState.getInstance().uploadRealTime(stackTraceString, map);
    }

    @Override
    public void trackCustomParameter(String log) {
        AppState.getInstance().setCustomParameter(log);
    }

    @Override
    public void setOpenGLContext(GL10 context) {
    }

    @Override
    public void setDebugMode(boolean isDebug) {
    }

    @Override
    public void event(Context ctx, String eventId) {
        // The empty label adds no map entry in the next overload, so this sends the event with an
        // empty parameter map.
        AnalyticsTracker.this.event(ctx, eventId, "");
    }

    @Override
    public void event(Context context, String eventId, String label) {
        try {
            HashMap<String, String> param = new HashMap<>();
            // A null or empty label leaves the map empty. Otherwise the label is stored under the
            // event id, so event(ctx, "shop", "open") sends {"shop": "open"}.
            if (!TextUtils.isEmpty(label)) {
                param.put(eventId, label);
            }
            event(context, eventId, param);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void event(Context context, String eventId, HashMap<String, String> params) {
        try {
            // The values are copied into an Object-valued map because trackEvents takes
            // Map<String, Object>. A null params map makes putAll throw, which lands in the catch
            // below.
            HashMap<String, Object> parameter = new HashMap<>();
            parameter.putAll(params);
            trackEvents(eventId, parameter);
        } catch (Throwable e) {
            e.printStackTrace();
            // Logs a warning through AppLogger with the exception's text appended, in addition to
            // the printed stack trace.
            AppLogger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 99), Base64DecryptUtils.decrypt(new byte[]{}, 56) + e);
        }
    }

    @Override
    public void use(String item, int num, double price) {
    }

    @Override
    public void bonus(String item, int num, double price, int trigger) {
    }

    @Override
    public void buy(String item, int num, double price) {
    }

    @Override
    public void startLevel(String level) {
        // Level progress uses a numeric status: 0 for start, 1 for finish, -1 for fail. A start
        // has no detail string, so it passes an empty one.
        AppState.getInstance().logLevel(0, level, "");
    }

    @Override
    public void finishLevel(String level, String status) {
        AppState.getInstance().logLevel(1, level, status);
    }

    @Override
    public void failLevel(String level, String reason) {
        AppState.getInstance().logLevel(-1, level, reason);
    }

    @Override
    public void setPlayerLevel(int playerLevel) {
    }

}
