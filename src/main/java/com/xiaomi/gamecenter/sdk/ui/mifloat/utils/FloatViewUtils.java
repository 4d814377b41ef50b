package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.view.View;
import android.view.ViewGroup;

/** Detaches the float module's views from wherever they hang. */
public class FloatViewUtils {

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Like {@link #removeFromParent}, and a running animation of the view ends first. */
    public static void removeView(View view) {
        if (view != null) {
            view.clearAnimation();
            removeFromParent(view);
        }
    }
}
