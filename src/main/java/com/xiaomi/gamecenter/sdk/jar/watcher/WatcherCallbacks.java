package com.xiaomi.gamecenter.sdk.jar.watcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Hands the application's activity lifecycle on to an {@link ActivityWatcher}. */
public class WatcherCallbacks implements Application.ActivityLifecycleCallbacks {
    private final ActivityWatcher watcher;

    public WatcherCallbacks(ActivityWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        watcher.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        watcher.onActivityPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
