// Stand-in for the ad network's mediation SDK (not rebuilt): a reward-video loader. A load with an
// ad id answers one video; no ad id answers an error.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Application;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMAdRewardVideo {

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }

    private final String adId;

    public MMAdRewardVideo(Application application, String adId) {
        this.adId = adId;
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        PlaceholderAd.MAIN.post(() -> {
            if (TextUtils.isEmpty(adId)) {
                listener.onRewardVideoAdLoadError(new MMAdError(-1, "no ad"));
            } else {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd());
            }
        });
    }
}
