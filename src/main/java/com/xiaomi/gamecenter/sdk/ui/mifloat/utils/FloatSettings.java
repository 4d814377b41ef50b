package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The float ball's saved settings: its last position and whether the hide prompt is still asked. */
public class FloatSettings {
    private static final String PREFS = "mifloat_settings";
    private static final String KEY_X = "float_x";
    private static final String KEY_Y = "float_y";
    private static final String KEY_HIDE_DIALOG = "hide_dialog";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void savePosition(Context context, MiFloatPosition position) {
        prefs(context).edit().putInt(KEY_X, position.getX()).putInt(KEY_Y, position.getY()).apply();
    }

    /** The saved position; the first time, the left edge a quarter down the screen. */
    public static MiFloatPosition getPosition(Context context) {
        MiFloatPosition position = new MiFloatPosition();
        position.setX(prefs(context).getInt(KEY_X, 0));
        position.setY(prefs(context).getInt(KEY_Y, ScreenUtils.getScreenHeight(context) / 4));
        return position;
    }

    public static boolean isHideDialogEnabled(Context context) {
        return prefs(context).getBoolean(KEY_HIDE_DIALOG, true);
    }

    public static void setHideDialogEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_HIDE_DIALOG, enabled).apply();
    }
}
