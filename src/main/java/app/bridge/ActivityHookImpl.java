/*
 * Implements LifecycleHook, marked with ServiceImpl, by forwarding each callback to the instance
 * returned from bBRgn.getInstance().
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.sg.torletor.bBRgn;

import app.log.bridge.LifecycleHook;

@ServiceImpl
public class ActivityHookImpl implements LifecycleHook {

    @Override
    public void onActivityCreate(Activity activity) {
        bBRgn.getInstance().activityOnCreate(activity);
    }

    @Override
    public void initialize(Context context) {
        // The Context argument is ignored, since init takes none.
        bBRgn.getInstance().init();
    }


    @Override
    public void prepare() {
        // Only calls getInstance and discards the result.
        bBRgn.getInstance();
    }

    /**
     * Pause and resume pass the same Activity straight through.
     */
    @Override
    public void onActivityPause(Activity activity) {
        bBRgn.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        bBRgn.getInstance().activityOnResume(activity);
    }
}
