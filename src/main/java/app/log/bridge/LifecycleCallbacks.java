package app.log.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

/**
 * A service that takes the application and activity lifecycle from the start.
 */
public interface LifecycleCallbacks {
    void onInitialize();

    void initContext(Context context);

    void onApplicationAttachBaseContext(Application app, Context base);

    void onApplicationCreated(Application app);

    void onActivityCreated(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityNewIntent(Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
