// Stand-in for the ad network's mediation SDK (not rebuilt): SDK start. With an app id it
// succeeds; without one it fails.
package com.xiaomi.ad.mediation.mimonew;

import android.app.Application;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.PlaceholderAd;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    public static void init(Application application, String appId, String appName, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        PlaceholderAd.MAIN.post(() -> {
            if (TextUtils.isEmpty(appId)) {
                listener.onFailed(-1);
            } else {
                listener.onSuccess();
            }
        });
    }
}
