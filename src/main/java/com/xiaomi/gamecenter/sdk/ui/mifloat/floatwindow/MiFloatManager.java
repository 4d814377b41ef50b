package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/** The floating button's manager: it follows the resumed activity and the login state. */
public class MiFloatManager {
    private static final MiFloatManager instance = new MiFloatManager();

    private Context context;
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private boolean started;
    private boolean loggedIn;

    public static MiFloatManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public void start() {
        started = true;
    }

    public void onResume(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void onPause() {
        this.activity = new WeakReference<>(null);
    }

    public void onLoginSuccess() {
        loggedIn = true;
    }

    public void onLoginFailed() {
        loggedIn = false;
    }

    public void release() {
        started = false;
        activity = new WeakReference<>(null);
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public Activity getActivity() {
        return activity.get();
    }
}
