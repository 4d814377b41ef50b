package adsdk.core.util.common.source;

import android.content.Context;
import android.content.Intent;

import ads.sdk.splash.core.AdSdkController;

/** The game's launch setup: which activity is its launcher (the engine's main screen). */
public class LaunchConfig {
    private static final LaunchConfig instance = new LaunchConfig();

    public static LaunchConfig getInstance() {
        return instance;
    }

    /** The class name of the activity the package's launcher intent opens, or "" without one. */
    public String getMainActivityName() {
        Context context = AdSdkController.getInstance().getContext();
        if (context == null) {
            return "";
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null || launch.getComponent() == null ? "" : launch.getComponent().getClassName();
    }
}
