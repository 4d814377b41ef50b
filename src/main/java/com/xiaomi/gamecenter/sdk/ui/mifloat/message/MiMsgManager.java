package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The floating button's messages (marquee): they show over the resumed activity. */
public class MiMsgManager {
    private static final MiMsgManager instance = new MiMsgManager();
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static MiMsgManager getInstance() {
        return instance;
    }

    public void onResume(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activity.get();
    }
}
