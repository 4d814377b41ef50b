// Stand-in for the ad network's mediation SDK (not rebuilt): a splash ad. A load with an ad id
// shows a placeholder in the given container; a tap is a click, the close view a skip, and it is
// dismissed after the configured time-out (5 s when none). No ad id answers an error.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMAdSplash {

    public interface SplashAdInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdShow();

        void onAdSkip();

        void onError(MMAdError error);
    }

    private final Activity activity;
    private final String adId;
    private boolean done;

    public MMAdSplash(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        PlaceholderAd.MAIN.post(() -> {
            FrameLayout container = config.getContainer();
            if (TextUtils.isEmpty(adId) || container == null) {
                listener.onError(new MMAdError(-1, "no ad"));
                return;
            }
            container.addView(PlaceholderAd.create(activity, v -> listener.onAdClicked(), v -> {
                if (!done) {
                    done = true;
                    listener.onAdSkip();
                }
            }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
            PlaceholderAd.MAIN.postDelayed(() -> {
                if (!done) {
                    done = true;
                    listener.onAdDismissed();
                }
            }, config.splashAdTimeOut > 0 ? config.splashAdTimeOut : 5000);
        });
    }
}
