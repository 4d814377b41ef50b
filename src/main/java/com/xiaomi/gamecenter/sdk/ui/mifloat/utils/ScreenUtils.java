package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowInsets;

import app.screen.insets.ScreenInsetsUtils;

/** Screen size, notch/cutout and navigation bar facts the float area is computed from. */
public class ScreenUtils {
    private static int screenWidth;
    private static int screenHeight;
    private static boolean notch;

    public static int getScreenWidth(Context context) {
        if (screenWidth <= 0) {
            refreshDisplayInfo(context);
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        if (screenHeight <= 0) {
            refreshDisplayInfo(context);
        }
        return screenHeight;
    }

    public static void refreshDisplayInfo(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static boolean hasNotch(Context context) {
        return notch;
    }

    /** Asks the insets helpers whether the activity's screen has a notch. */
    public static void updateNotchInfo(Context context) {
        try {
            notch = context instanceof Activity && ScreenInsetsUtils.INSTANCE.hasNotch((Activity) context);
        } catch (Exception e) {
            notch = false;
        }
    }

    public static boolean hasCutout(Context context) {
        try {
            return context instanceof Activity && ScreenInsetsUtils.INSTANCE.getDisplayCutout((Activity) context) != null;
        } catch (RuntimeException e) {
            return false; // the window is not attached yet
        }
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** True when the window shows no navigation bar (full screen, or no window to ask). */
    public static boolean isNavigationBarHidden(Context context) {
        if (!(context instanceof Activity)) {
            return true;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets == null || !insets.isVisible(WindowInsets.Type.navigationBars());
    }
}
