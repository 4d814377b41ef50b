/*
 * Returns the screen width or height in pixels from the activity's display metrics, or 0 when the
 * activity is null.
 */
package app.util;

import android.app.Activity;

public class DisplayUtils {
    public static int getScreenWidth(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        if (activity == null) {
            return 0;
        }
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
