package com.xiaomi.onetrack.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.xiaomi.onetrack.Configuration;

import java.util.Locale;

/**
 * The SDK's hold on the application: its context and the app's identity (package, version, the
 * configured app id). Filled once by {@link com.xiaomi.onetrack.OneTrack#createInstance} before
 * any cache, store or key exchange is built.
 */
public class AppContext {
    private static Context context;
    private static String appId;
    private static String appVersion;

    public static void init(Context ctx, Configuration configuration) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appId = configuration != null ? configuration.getAppId() : null;
        appVersion = null;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static String getPackageName() {
        return context != null ? context.getPackageName() : "";
    }

    public static String getAppVersion() {
        if (appVersion == null && context != null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                appVersion = info.versionName != null ? info.versionName : "";
            } catch (Exception e) {
                appVersion = "";
            }
        }
        return appVersion != null ? appVersion : "";
    }

    public static String getAppId() {
        return appId != null ? appId : "";
    }

    public static String getAppRegion() {
        return Locale.getDefault().getCountry();
    }

    /** Sent with every upload: who sends (package) and which build (version). */
    public static String getHeaderValue() {
        String version = getAppVersion();
        return TextUtils.isEmpty(version) ? getPackageName() : getPackageName() + "/" + version;
    }
}
