/*
 * Loads and shows rewarded video ads from the Xiaomi mediation SDK, one per ad card, and reports
 * each outcome back to that card. loadAd builds an orientation-dependent config and requests an
 * ad. On success it stores the ad in mWaitingRewardVideoAd under the card's id and marks the card
 * ready, so showAd must come after a successful load for that id. showAd attaches playback
 * callbacks and plays the ad; when it closes, closeAd uses the shared mIsPlayEnd flag to choose
 * between dismissing the card and reporting a failure, then drops the stored entry.
 */
package ads.reward.video;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.remote.config.AccessGate;
import ads.sdk.splash.core.AdSdkController;
import app.assets.unpack.AppLogger;
import ad.bridge.listener.request.AdEventReporter;
import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.ActivityProvider;

/**
 * 激励视频 广告 - 小米平台
 */

public class RewardVideoManager {
    /**
     * Prefix joined to the front of every log message this class writes.
     */
    public String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 185);
    /**
     * Loaded ads waiting to be shown, keyed by the card id from AdCard.getId(). A second load for
     * the same id replaces the earlier ad.
     */
    public HashMap<Integer, MMRewardVideoAd> mWaitingRewardVideoAd = new HashMap<Integer, MMRewardVideoAd>();
    //回调给用户视频是否播放完
    public boolean mIsPlayEnd;

    /**
     * Requests an ad without waiting for it. The result arrives later through the listener, which
     * either stores the ad and signals readiness or reports a load error. With no top activity,
     * nothing is requested and the card gets a failure at once.
     */
    public void loadAd(AdCard adCard) {
        Activity topActivity = AdSdkController.getInstance().getTopActivity();
        if (topActivity == null) {
            String msg = TAG + HexDecryptUtils.decrypt(new byte[]{}, 134);
            AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 10), msg);
            adCard.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 218), "", "");
            return;
        }
        // The ad object is built with the application context, but the activity is also passed
        // into the config below.
        MMAdRewardVideo mmAdRewardVideo = new MMAdRewardVideo(topActivity.getApplication(), adCard.getPlacementId());
        String msg = TAG + Base64DecryptUtils.decrypt(new byte[]{}, 203);
        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 10), msg);
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = HexDecryptUtils.decrypt(new byte[]{}, 164);
        adConfig.userId = HexDecryptUtils.decrypt(new byte[]{}, 46);
        // Orientation value 0 selects landscape. Any other value selects portrait.
        boolean isVideoFull = AccessGate.getInstance().getOrientation() == 0;
        // Each branch sets both the image and view sizes, so the 1080 by 1920 values set above are
        // always replaced. In landscape, for example, the width becomes 1920 and the height 1080.
        if (isVideoFull) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }
        adConfig.setRewardVideoActivity(topActivity);
        mmAdRewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {

            @Override
            public void onRewardVideoAdLoadError(MMAdError mmAdError) {
                // The log line joins the SDK's internal code, external code and message. The same
                // three values go into the card's load error.
                String msg = TAG + HexDecryptUtils.decrypt(new byte[]{}, 110) + mmAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 23) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 107) + mmAdError.errorMessage;
                AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 212), msg);
                adCard.reportLoadError(Base64DecryptUtils.decrypt(new byte[]{}, 106), "", mmAdError.errorCode + "", HexDecryptUtils.decrypt(new byte[]{}, 122) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 166) + mmAdError.errorMessage);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
                String msg = TAG + Base64DecryptUtils.decrypt(new byte[]{}, 79);
                AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 220), msg);
                // The ad must be stored before notifyReady runs, so that a showAd call triggered
                // by the ready signal can find it.
                mWaitingRewardVideoAd.put(adCard.getId(), rewardVideoAd);
                adCard.markLoaded();
                adCard.notifyReady();
            }
        });
    }

    /**
     * Plays the ad stored for this card's id. Either a missing current activity or no stored ad
     * (never loaded, or cleared by destroyAd or closeAd) leads to reportFailure instead. The
     * second parameter is not read.
     */
    public void showAd(AdCard adCard, ActivityProvider thirdAdModel) {
        MMRewardVideoAd mmRewardVideoAd = mWaitingRewardVideoAd.get(adCard.getId());
        Activity currentActivity = AdSdkController.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            String msg = TAG + Base64DecryptUtils.decrypt(new byte[]{}, 223);
            AppLogger.info(Base64DecryptUtils.decrypt(new byte[]{}, 193), msg);
            adCard.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 204), "", "");
            return;
        }
        if (mmRewardVideoAd != null) {
            // mIsPlayEnd is one field shared by every card, so it tracks only the most recent
            // playback. It is reset here so a finished earlier play cannot count for this one.
            mIsPlayEnd = false;
            mmRewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = TAG + Base64DecryptUtils.decrypt(new byte[]{}, 194);
                    AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 191), msg);
                    // Counts the show on the card, then reports a show event and the card itself
                    // through AdEventReporter.
                    adCard.recordShow();
                    AdEventReporter.reportShow();
                    AdEventReporter.reportCard(adCard);
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = TAG + Base64DecryptUtils.decrypt(new byte[]{}, 233);
                    AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 121), msg);
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = TAG + HexDecryptUtils.decrypt(new byte[]{}, 115);
                    AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 126), msg);
                    // Either full completion or a granted reward makes the play count as finished.
                    mIsPlayEnd = true;
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError mmAdError) {
                    String msg = TAG + Base64DecryptUtils.decrypt(new byte[]{}, 7) + mmAdError.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 67) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 9) + mmAdError.errorMessage;
                    AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 77), msg);
                    adCard.reportFailure(HexDecryptUtils.decrypt(new byte[]{}, 183), "", mmAdError.errorCode + "", Base64DecryptUtils.decrypt(new byte[]{}, 134) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 61) + mmAdError.errorMessage);
                }

                // 点击
                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = TAG + HexDecryptUtils.decrypt(new byte[]{}, 148);
                    AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 95), msg);
                    adCard.recordClick();
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    String msg = TAG + HexDecryptUtils.decrypt(new byte[]{}, 130);
                    AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 0), msg);
                    mIsPlayEnd = true;
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = TAG + HexDecryptUtils.decrypt(new byte[]{}, 50);
                    AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 36), msg);
                    // Closing passes control to closeAd, which settles the card's result and
                    // removes its stored ad.
                    closeAd(adCard);
                }
            });
            // Playback starts on the current activity, not on the top activity used for loading.
            mmRewardVideoAd.showAd(currentActivity);
        } else {
            String msg = TAG + Base64DecryptUtils.decrypt(new byte[]{}, 138);
            AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 33), msg);
            adCard.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 204), "", "");
        }
    }

    /**
     * Destroys the stored SDK ad for this card. The id stays in the map but now maps to null, so a
     * later showAd for it reports a failure. Any exception, including one from a null card, is
     * caught and ignored.
     */
    public void destroyAd(AdCard adCard) {
        try {
            int cardId = adCard.getId();
            MMRewardVideoAd mmRewardVideoAd = mWaitingRewardVideoAd.get(cardId);
            if (mmRewardVideoAd != null) {
                mWaitingRewardVideoAd.put(cardId, null);
                mmRewardVideoAd.destroy();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Settles the card's result after playback. A null card is ignored. If mIsPlayEnd is true the
     * card is dismissed; otherwise a failure is reported. In both cases the card is then released
     * and its map entries are removed.
     */
    public void closeAd(AdCard adCard) {
        if (adCard != null) {
            if (mIsPlayEnd) {
                adCard.dismiss();
            } else {
                adCard.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 92), "", "");
            }

            String msg = TAG + Base64DecryptUtils.decrypt(new byte[]{}, 122) + mIsPlayEnd;
            AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 11), msg);
            adCard.release();
            // The ad object is removed from the map here but destroy() is not called on it.
            if (mWaitingRewardVideoAd != null && mWaitingRewardVideoAd.size() > 0) {
                Iterator iterator = mWaitingRewardVideoAd.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry rewardVideoAd = (Map.Entry) iterator.next();
                    //如果是当前展示过的，则删除
                    if ((Integer) rewardVideoAd.getKey() == adCard.getId()) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // while the entries are being walked.
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Returns true whatever arguments are passed, including none.
     */
    public boolean isSupported(String... objects) {
        return true;
    }
}
