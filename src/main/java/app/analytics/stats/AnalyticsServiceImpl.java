package app.analytics.stats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.analytics.common.base.service.lifecycle.UiHandler;

@ServiceImpl
public class AnalyticsServiceImpl implements UiHandler {

    @Override
    public void ensureInitialized() {
        AdRegistry.getInstance();
    }

    @Override
    public void initialize(Context cxt) {
        AdRegistry.getInstance().init();
    }

    @Override
    public void onApplicationCreate(Application application) {
        AdRegistry.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AdRegistry.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityDestroy(Activity activity) {
        AdRegistry.getInstance().activityOnDestroy(activity);
    }

    @Override
    public void onApplicationAttach(Application application, Context base) {
        AdRegistry.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AdRegistry.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AdRegistry.getInstance().activityOnResume(activity);
    }
}
