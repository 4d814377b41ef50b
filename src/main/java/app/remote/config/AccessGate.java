package app.remote.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import ads.sdk.splash.core.AdSdkController;
import app.assets.unpack.DeviceUtils;

/**
 * The account and age-level config. As a singleton ({@link #getInstance()}) it answers the app's
 * config values, read from the application's meta-data: the consent tip codes, the age level
 * (1-3, 0 = none) and its description link, the children-policy token and the screen orientation.
 * As a value ({@code new AccessGate()}) it holds the platform account of a login.
 */
public class AccessGate {

    /** Meta-data names of the config values. */
    public static final String KEY_CODES = "access_gate_codes";
    public static final String KEY_LEVEL = "access_gate_level";
    public static final String KEY_TOKEN = "access_gate_token";
    public static final String KEY_LEVEL_URL = "access_gate_level_url_";

    private static final AccessGate instance = new AccessGate();

    private WeakReference<Activity> activity = new WeakReference<>(null);

    private String uid;
    private String nikename;
    private String sessionId;

    public static AccessGate getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    private Context context() {
        Context context = AdSdkController.getInstance().getContext();
        return context != null ? context : activity.get();
    }

    public String getConfig(String key) {
        Context context = context();
        return context == null ? "" : DeviceUtils.getMetaDataValue(context, key);
    }

    public String[] getCodes() {
        String codes = getConfig(KEY_CODES);
        return TextUtils.isEmpty(codes) ? new String[0] : codes.split(",");
    }

    public int getLevel() {
        try {
            return Integer.parseInt(getConfig(KEY_LEVEL));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getToken() {
        return getConfig(KEY_TOKEN);
    }

    /** The requested orientation for the app's screens: 0 landscape, 1 portrait. */
    public int getOrientation() {
        Context context = context();
        if (context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 0;
        }
        return 1;
    }

    /** The description link of an age level, or "" when the config has none. */
    public String resolveUrl(Context context, int level) {
        return DeviceUtils.getMetaDataValue(context, KEY_LEVEL_URL + level);
    }

    public void openLink(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** A view with the app's icon, placed under an ad that has no host of its own. */
    public View createView(Activity activity, boolean clickable) {
        if (activity == null) {
            return null;
        }
        ImageView view = new ImageView(activity);
        view.setImageResource(DeviceUtils.getDefaultIconResId(activity));
        view.setClickable(clickable);
        return view;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "AccessGate{uid=" + uid + ", nikename=" + nikename + ", sessionId=" + sessionId + "}";
    }
}
