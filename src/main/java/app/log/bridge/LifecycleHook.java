package app.log.bridge;

import android.app.Activity;
import android.content.Context;

/**
 * A service that takes the activity lifecycle from the start.
 */
public interface LifecycleHook {
    void prepare();

    void initialize(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);
}
