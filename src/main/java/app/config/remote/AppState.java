package app.config.remote;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import app.assets.unpack.PrefsStore;

/**
 * The app's own statistics as an analytics sink sees them: each call is handed to the statistics
 * pipeline {@link StatsPipeline}.
 */
public class AppState {
    private static AppState instance;

    private Application application;

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    private StatsPipeline pipeline() {
        return StatsPipeline.getInstance();
    }

    public void init(Context context) {
        pipeline().init(context);
    }

    public void attachBaseContext(Application application) {
        this.application = application;
    }

    public void onAppCreate() {
        pipeline().startConfig(application);
        pipeline().recordFirstLaunch();
    }

    public void onActivityCreate() {
        pipeline().markActive();
    }

    public void onActivityDestroy() {
        pipeline().destroyBanner();
    }

    public void onActivityResume(Activity activity) {
        pipeline().onActivityStarted(activity);
    }

    public void onActivityPause(Activity activity) {
        pipeline().onActivityStopped(activity);
    }

    public void setAccountId(String accountId) {
        pipeline().setUserId(accountId);
        pipeline().saveUserId(accountId);
    }

    public void trackEvent(String eventName, Map<String, Object> params) {
        pipeline().track(eventName, params);
    }

    public void uploadCrash(String stackTrace, HashMap<String, Object> map) {
        pipeline().recordJson(stackTrace, map);
    }

    public void uploadRealTime(String key, HashMap<String, Object> map) {
        pipeline().sendEvent(key, map);
    }

    public void setCommonParameters(Map<String, Object> params) {
        pipeline().mergeConfig(params);
    }

    /** Kept where the pipeline's common parameters read their stored string. */
    public void setCustomParameter(String value) {
        PrefsStore.putString(HexDecryptUtils.decrypt(new byte[]{}, 140), value);
    }

    public void logLevel(int action, String level, String status) {
        pipeline().reportEvent(action, level, status);
    }
}
