package app.assets.unpack;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The device's display facts.
 */
public class DeviceInfo {

    /** The screen's width and height in pixels. */
    public static IntPair getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new IntPair(metrics.widthPixels, metrics.heightPixels);
    }
}
