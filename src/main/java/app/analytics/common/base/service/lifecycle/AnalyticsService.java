package app.analytics.common.base.service.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/**
 * A service that takes the application and activity lifecycle from the start.
 */
public interface AnalyticsService {
    void ensureInitialized();

    void initialize(Context context);

    void onApplicationAttach(Application application, Context base);

    void onApplicationCreate(Application application);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);
}
