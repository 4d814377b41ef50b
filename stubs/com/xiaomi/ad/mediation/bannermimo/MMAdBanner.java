// Stand-in for the ad network's mediation SDK (not rebuilt): a banner loader. A load with an ad
// id answers one banner; no ad id answers an error.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }

    private static int triggers;

    private final Activity activity;
    private final String adId;

    public MMAdBanner(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    public void onCreate() {
    }

    public String generateTriggerId() {
        return adId + "-" + (++triggers);
    }

    public void load(MMAdConfig config, BannerAdListener listener) {
        PlaceholderAd.MAIN.post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onBannerAdLoadError(new MMAdError(-1, "no ad"));
            } else {
                listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(activity, config.getContainer())));
            }
        });
    }
}
