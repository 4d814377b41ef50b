package app.assets.unpack;

import android.content.Context;
import android.util.DisplayMetrics;

import kotlin.Pair;

/**
 * The device's screen.
 */
public class DeviceInfo {

    /** Screen width and height in pixels. */
    public static Pair<Integer, Integer> getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }
}
