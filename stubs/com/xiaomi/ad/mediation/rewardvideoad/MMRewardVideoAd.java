// Stand-in for the ad network's mediation SDK (not rebuilt): a loaded reward video. Show puts a
// full-screen placeholder on the activity; the video "plays" 15 s (then complete and reward); a
// tap is a click; the close view closes it, watched or not.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMRewardVideoAd {

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, com.xiaomi.ad.mediation.MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }

    public static final long VIDEO_MILLIS = 15000;

    private RewardVideoAdInteractionListener listener;
    private FrameLayout view;
    private boolean complete;

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        view = PlaceholderAd.create(activity, v -> listener.onAdClicked(this), v -> {
            if (!complete) {
                listener.onAdVideoSkipped(this);
            }
            destroy();
            listener.onAdClosed(this);
        });
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown(this);
        PlaceholderAd.MAIN.postDelayed(() -> {
            if (view != null) {
                complete = true;
                listener.onAdVideoComplete(this);
                listener.onAdReward(this, new MMAdReward());
            }
        }, VIDEO_MILLIS);
    }

    public void destroy() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
