package app.monitor.task;

import android.app.Activity;

import java.util.concurrent.ScheduledFuture;

import ads.sdk.splash.core.AdSdkController;
import app.assets.unpack.AppLogger;

/** Polled while a login runs: notes which activity is on top (the game's or the platform's). */
public class TopActivityWatcher implements Runnable {
    private static final String TAG = "TopActivityWatcher";
    private volatile ScheduledFuture<?> future;
    private volatile String topActivityName;

    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    public void cancelFuture(boolean mayInterrupt) {
        if (future != null) {
            future.cancel(mayInterrupt);
        }
    }

    @Override
    public void run() {
        Activity top = AdSdkController.getInstance().getTopActivity();
        String name = top == null ? null : top.getClass().getName();
        if (name != null && !name.equals(topActivityName)) {
            AppLogger.info(TAG, "top activity " + name);
        }
        topActivityName = name;
    }
}
