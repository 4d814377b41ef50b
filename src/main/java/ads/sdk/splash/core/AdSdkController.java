package ads.sdk.splash.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.ads.core.base.sdk.AdConfigType;
import app.ads.core.base.sdk.AdModel;

/**
 * The application-context holder: set by the Application, it tracks the current (resumed) and the
 * top (last created or resumed) activity.
 */
public class AdSdkController implements Application.ActivityLifecycleCallbacks {

    private static final AdSdkController instance = new AdSdkController();

    /** Told when a section of the ad configuration changed. */
    public interface ModelListener {
        void onModelChanged(AdConfigType container, AdModel model);
    }

    private final List<ModelListener> modelListeners = new ArrayList<>();
    private app.remote.config.AccessGate account;
    private Application application;
    private app.remote.config.XmlProperties splashAd;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private WeakReference<Activity> topActivity = new WeakReference<>(null);

    public static AdSdkController getInstance() {
        return instance;
    }

    public static AdSdkController getSdkController() {
        return instance;
    }

    public void init(Application application) {
        if (this.application != application) {
            this.application = application;
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public boolean isReady() {
        return application != null;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public void addModelListener(ModelListener listener) {
        modelListeners.add(listener);
    }

    public void notifyModelChanged(AdConfigType container, AdModel model) {
        for (ModelListener listener : new ArrayList<>(modelListeners)) {
            listener.onModelChanged(container, model);
        }
    }

    /** The account the pay channel signed in with. */
    public void setAccount(app.remote.config.AccessGate account) {
        this.account = account;
    }

    public app.remote.config.AccessGate getAccount() {
        return account;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    /** The app's parsed XML config, when one has been loaded; null otherwise. */
    public app.remote.config.XmlProperties getSplashAd() {
        return splashAd;
    }

    public Activity getTopActivity() {
        return topActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentActivity.get() == activity) {
            currentActivity = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
    }
}
