package app.core.common.base.view;

import android.content.Context;

/**
 * Conversions between density-independent sizes and pixels.
 */
public class DimenUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A pixel length as a text size in scaled pixels. */
    public static float toPixels(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static int getDimen(Context context, int dp) {
        return dpToPx(context, dp);
    }
}
