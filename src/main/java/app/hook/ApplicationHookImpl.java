/*
 * Implements ApplicationHook, marked with ServiceImpl, by relaying application and activity
 * lifecycle callbacks unchanged to the instance returned from PluginManager.getInstance(). Every
 * call fetches that instance afresh rather than keeping it in a field.
 */
package app.hook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.analytics.stats.PluginManager;
import app.log.bridge.ApplicationHook;

@ServiceImpl
public class ApplicationHookImpl implements ApplicationHook {

    @Override
    public void onApplicationCreate(Application application) {
        PluginManager.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        PluginManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void initialize(Context context) {
        // The Context parameter is not forwarded, since init takes no arguments.
        PluginManager.getInstance().init();
    }


    @Override
    public void prepare() {
        // Only calls getInstance, discarding the result.
        PluginManager.getInstance();
    }

    @Override
    public void onActivityPause(Activity activity) {
        PluginManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        PluginManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void attachBaseContext(Application application, Context context) {
        PluginManager.getInstance().applicationAttachBaseContext(application, context);
    }
}
