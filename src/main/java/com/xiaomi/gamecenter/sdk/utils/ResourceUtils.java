package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

import app.assets.unpack.DeviceUtils;

/** Looks the SDK's resources up by name. */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return DeviceUtils.getResourceId(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return DeviceUtils.getResourceId(context, name, "id");
    }

    public static String getString(Context context, String name) {
        return context.getString(DeviceUtils.getResourceId(context, name, "string"));
    }
}
