package adsdk.core.util.common.style;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ads.sdk.splash.core.AdSdkController;
import adsdk.core.util.common.source.LaunchConfig;
import app.assets.unpack.Scheduler;

/**
 * The game screen's state for the pay channel: the current activity and context, and the callbacks
 * that wait for the launcher activity to be on top (status 0).
 */
public class GameScreenState {
    private static final GameScreenState instance = new GameScreenState();

    private final List<ResultCallback> callbacks = new ArrayList<>();

    public interface ResultCallback {
        void onResult(int status);
    }

    public static GameScreenState getInstance() {
        return instance;
    }

    public Activity getActivity() {
        Activity current = AdSdkController.getInstance().getCurrentActivity();
        return current != null ? current : AdSdkController.getInstance().getTopActivity();
    }

    public Context getContext() {
        return AdSdkController.getInstance().getContext();
    }

    /** Answers on the main thread if the launcher is on top, else when {@link #notifyResult} tells it is. */
    public void addResultCallback(final ResultCallback callback) {
        Activity activity = getActivity();
        if (activity != null && activity.getClass().getName().equals(LaunchConfig.getInstance().getMainActivityName())) {
            Scheduler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(0);
                }
            });
            return;
        }
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    public void notifyResult(int status) {
        List<ResultCallback> waiting;
        synchronized (callbacks) {
            waiting = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (ResultCallback callback : waiting) {
            callback.onResult(status);
        }
    }

    public void clearCallbacks() {
        synchronized (callbacks) {
            callbacks.clear();
        }
    }
}
