/*
 * Forwards each AnalyticsService lifecycle callback to the matching method of the PluginManager
 * singleton, fetching it through getInstance on every call. Application attach and create, and
 * activity create, resume, pause and destroy, reach PluginManager in whatever order the caller
 * invokes them here.
 */
package app.analytics.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.analytics.common.base.service.lifecycle.AnalyticsService;

@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsService {

    @Override
    public void ensureInitialized() {
        // Calls getInstance only and does not call init, unlike initialize below.
        PluginManager.getInstance();
    }

    @Override
    public void initialize(Context cxt) {
        // The Context argument is not passed on, since init takes no parameters.
        PluginManager.getInstance().init();
    }

    @Override
    public void onApplicationCreate(Application application) {
        PluginManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        PluginManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        PluginManager.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onApplicationAttach(Application application, Context base) {
        PluginManager.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityPause(Activity activity) {
        PluginManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        PluginManager.getInstance().activityOnResume(activity);
    }
}
