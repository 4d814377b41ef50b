/*
 * Implements LifecycleHook, marked with ServiceImpl, by forwarding each callback to the instance
 * returned from AgentManager.getInstance().
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;
import com.sg.torletor.AgentManager;

import app.log.bridge.LifecycleHook;

@ServiceImpl
public class ActivityHookImpl implements LifecycleHook {

    @Override
    public void onActivityCreate(Activity activity) {
        AgentManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void initialize(Context context) {
        // The Context argument is ignored, since init takes none.
        AgentManager.getInstance().init();
    }


    @Override
    public void prepare() {
        // Only calls getInstance and discards the result.
        AgentManager.getInstance();
    }

    /**
     * Pause and resume pass the same Activity straight through.
     */
    @Override
    public void onActivityPause(Activity activity) {
        AgentManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AgentManager.getInstance().activityOnResume(activity);
    }
}
