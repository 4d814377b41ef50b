package app.config.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.razerdp.annotations.modules.ServiceImpl;

import app.log.bridge.LifecycleCallbacks;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleCallbacks {
    public LifecycleServiceImpl() {
    }

    @Override
    public void initContext(Context context) {
        AdSlot.getInstance().init(context);
    }

    @Override
    public void onApplicationCreated(Application app) {
        AdSlot.getInstance().applicationOnCreate(app);
    }

    @Override
    public void onActivityCreated(Activity activity) {
        AdSlot.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AdSlot.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityNewIntent(Intent intent) {
        AdSlot.getInstance().activityOnNewIntent(intent);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        AdSlot.getInstance().activityOnPause(activity);
    }

    @Override
    public void onInitialize() {
        // Only makes sure the singleton exists
        AdSlot.getInstance();
    }

    @Override
    public void onApplicationAttachBaseContext(Application app, Context base) {
        AdSlot.getInstance().applicationAttachBaseContext(app, base);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        AdSlot.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
