/*
 * Forwards every lifecycle callback it receives to the AnalyticsManager singleton, passing the
 * same arguments, so analytics sees application and activity events in the order the host delivers
 * them. The class keeps no state of its own. Each method fetches the instance through getInstance
 * at the moment of the call, so all of them reach whatever object that method returns.
 */
package app.config.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.log.bridge.LifecycleCallbacks;
import com.y.analytics.AnalyticsManager;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleCallbacks {
    public LifecycleServiceImpl() {
    }

    @Override
    public void initContext(Context context) {
        // The context is handed straight to the analytics instance, and no other work is done
        // here.
        AnalyticsManager.getInstance().init(context);
    }

    @Override
    public void onApplicationCreated(Application app) {
        AnalyticsManager.getInstance().applicationOnCreate(app);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityNewIntent(Intent intent) {
        AnalyticsManager.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    /**
     * Unlike the other callbacks, no analytics method is called, so nothing beyond creating the
     * instance happens at this point.
     */
    @Override
    public void onInitialize() {
        // Only makes sure the singleton exists
        AnalyticsManager.getInstance();
    }

    @Override
    public void onApplicationAttachBaseContext(Application app, Context base) {
        AnalyticsManager.getInstance().applicationAttachBaseContext(app, base);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The request code, result code and result Intent pass through unchanged, so analytics
        // receives exactly what the activity got back.
        AnalyticsManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
