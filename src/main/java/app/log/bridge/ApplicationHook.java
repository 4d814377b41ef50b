package app.log.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * A service that takes the application and activity lifecycle from the start.
 */
public interface ApplicationHook {
    void prepare();

    void initialize(Context context);

    void attachBaseContext(Application application, Context context);

    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);
}
