package com.xiaomi.gamecenter.sdk.ui.mifloat.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.log.Logger;

/** Opens a page of the platform (a link with its query) from the float ball or a dialog. */
public class FloatUtils {
    private static final String TAG = "FloatUtils";

    public static boolean open(Activity activity, String page, String params) {
        if (activity == null || TextUtils.isEmpty(page)) {
            return false;
        }
        Uri.Builder uri = Uri.parse(page).buildUpon();
        if (!TextUtils.isEmpty(params)) {
            uri.encodedQuery(params);
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()));
            return true;
        } catch (Exception e) {
            Logger.e(TAG, "no screen opens " + page + ": " + e);
            return false;
        }
    }
}
