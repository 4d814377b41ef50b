package adsdk.core.util.helper;

import android.os.Handler;

/** The main thread's handler: see {@link app.assets.unpack.Scheduler}. */
public class UiHandler {

    public static Handler getMainHandler() {
        return app.assets.unpack.Scheduler.getMainHandler();
    }
}
