package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** Opens a page of the floating button's menu (a link the platform handles). */
public class FloatUtils {

    public static void open(Activity activity, String page, String params) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(page + params));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        } else {
            Logger.e("FloatUtils", "no handler for " + page);
        }
    }
}
