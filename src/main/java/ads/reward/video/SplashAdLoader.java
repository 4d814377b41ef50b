/*
 * Loads one splash ad through the mediation SDK's MMAdSplash into a full-screen FrameLayout and
 * forwards the SDK's events to an AdCard callback, or records them with AdCard.log and a state
 * when no callback is set. attach and attachToTopActivity store the callback and then call load,
 * which picks an activity, builds the config and container, and starts the request. The
 * no-activity, error, skip and dismiss paths all end in finishAd, which reports the callback id,
 * calls show on it and removes the container. One shared instance holds callback, adId and
 * container, so a later load overwrites the container and ad id of an earlier one.
 */
package ads.reward.video;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import app.assets.unpack.AppLogger;
import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.ActivityProvider;
import ad.bridge.listener.request.AdEventListener;
import ad.bridge.listener.request.AdEventTracker;
import ads.sdk.splash.core.AdSdkController;
import app.remote.config.AccessGate;
import ads.sdk.core.common.view.ViewHelper;
import ad.bridge.listener.request.AdEventReporter;

public class SplashAdLoader {
    /**
     * Created on first getInstance call; nothing in this class clears it.
     */
    public static SplashAdLoader instance;
    public String accountId = Base64DecryptUtils.decrypt(new byte[]{}, 215);
    /**
     * Assigned in load only after an activity is found, so on the no-activity path the log call
     * still uses the previous ad's id, or null on the first load.
     */
    public String adId;
    /**
     * When null, events are not delivered anywhere but written through AdCard.log with a
     * SplashCallbackState.
     */
    public AdCard callback;
    /**
     * Replaced on each load and handed to ViewHelper.removeContainer in finishAd; on a first load
     * with no activity it is still null when finishAd runs.
     */
    public FrameLayout container;

    public void attach(AdCard adCard, ActivityProvider activityProvider) {
        this.callback = adCard;
        load(adCard.getAdId(), activityProvider);
    }

    /**
     * A null provider makes load use the controller's top activity and attach the container to the
     * tracked root view instead.
     */
    public void attachToTopActivity(AdCard adCard) {
        this.callback = adCard;
        load(adCard.getAdId(), null);
    }

    public static SplashAdLoader getInstance() {
        if (instance == null) {
            instance = new SplashAdLoader();
        }
        return instance;
    }

    /**
     * str is the ad unit id given to MMAdSplash; the provider, when present, supplies both the
     * activity and where the container is attached.
     */
    public final void load(String str, final ActivityProvider activityProvider) {
        Activity activity;
        if (activityProvider != null) {
            activity = activityProvider.getActivity();
        } else {
            activity = AdSdkController.getInstance().getTopActivity();
        }
        // No request is made without an activity, but finishAd still runs, so the callback's show
        // is called right after the error report.
        if (activity == null) {
            AdCard adCard = this.callback;
            if (adCard != null) {
                adCard.reportError(HexDecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 162), "", "");
            } else {
                AdCard.log(Base64DecryptUtils.decrypt(new byte[]{}, 22), AdCard.SplashCallbackState.FAILED, this.adId);
            }
            finishAd();
            return;
        }
        this.adId = str;
        AppLogger.info(HexDecryptUtils.decrypt(new byte[]{}, 173), this.accountId + HexDecryptUtils.decrypt(new byte[]{}, 82) + this.adId);
        MMAdSplash mMAdSplash = new MMAdSplash(activity, this.adId);
        MMAdConfig mMAdConfig = new MMAdConfig();
        // Fixed portrait request size of 1080 by 1920 and a splash timeout of 6000 in the SDK's
        // units.
        mMAdConfig.imageHeight = 1920;
        mMAdConfig.imageWidth = 1080;
        mMAdConfig.supportDeeplink = true;
        mMAdConfig.splashAdTimeOut = 6000;
        mMAdConfig.setSplashActivity(activity);
        this.container = new FrameLayout(activity);
        // Any failure while attaching is only printed and loading goes on; if it throws before
        // setSplashContainer, the config is sent without a container.
        try {
            if (activityProvider != null) {
                activityProvider.attachTo(this.container, HexDecryptUtils.decrypt(new byte[]{}, 228));
            } else {
                // Without a provider the container is placed into the tracked root view
                View createView = AccessGate.getInstance().createView(AdSdkController.getInstance().getCurrentActivity(), false);
                // When createView returns null the container is added to the root view empty.
                if (createView != null) {
                    this.container.addView(createView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                }
                AdEventTracker.getInstance().getRootView(Base64DecryptUtils.decrypt(new byte[]{}, 38)).addView(this.container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            mMAdConfig.setSplashContainer(this.container);
            // As an ARGB int, -1 is 0xFFFFFFFF, opaque white.
            mMAdConfig.sloganColor = -1;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 187), this.accountId + Base64DecryptUtils.decrypt(new byte[]{}, 187));
        // The listener reads the callback through getCallback at event time, so a callback set by
        // a later attach receives these events.
        mMAdSplash.load(mMAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 67), SplashAdLoader.this.accountId + Base64DecryptUtils.decrypt(new byte[]{}, 85));
                if (SplashAdLoader.getCallback(SplashAdLoader.this) != null) {
                    SplashAdLoader.getCallback(SplashAdLoader.this).click();
                } else {
                    AdCard.log(Base64DecryptUtils.decrypt(new byte[]{}, 174), AdCard.SplashCallbackState.CLICKED, SplashAdLoader.this.adId);
                }
            }

            // Dismiss and skip are handled identically: the callback's dismiss, then finishAd.
            @Override
            public void onAdDismissed() {
                AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 178), SplashAdLoader.this.accountId + HexDecryptUtils.decrypt(new byte[]{}, 20));
                if (SplashAdLoader.getCallback(SplashAdLoader.this) != null) {
                    SplashAdLoader.getCallback(SplashAdLoader.this).dismiss();
                }
                SplashAdLoader.this.finishAd();
            }

            // Showing does not finish the ad; the container stays until dismiss, skip or error.
            // AdEventReporter.report is called with the callback even when it is null.
            @Override
            public void onAdShow() {
                AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 203), SplashAdLoader.this.accountId + Base64DecryptUtils.decrypt(new byte[]{}, 121));
                AdEventReporter.reportShow();
                AdEventReporter.report(SplashAdLoader.getCallback(SplashAdLoader.this));
                if (SplashAdLoader.getCallback(SplashAdLoader.this) != null) {
                    SplashAdLoader.getCallback(SplashAdLoader.this).notifyShown();
                    SplashAdLoader.getCallback(SplashAdLoader.this).notifyStarted();
                    return;
                }
                AdCard.log(Base64DecryptUtils.decrypt(new byte[]{}, 2), AdCard.SplashCallbackState.SHOWING, SplashAdLoader.this.adId);
                AdCard.log(HexDecryptUtils.decrypt(new byte[]{}, 145), AdCard.SplashCallbackState.SHOWN, SplashAdLoader.this.adId);
            }

            @Override
            public void onAdSkip() {
                AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 149), SplashAdLoader.this.accountId + HexDecryptUtils.decrypt(new byte[]{}, 131));
                if (SplashAdLoader.getCallback(SplashAdLoader.this) != null) {
                    SplashAdLoader.getCallback(SplashAdLoader.this).dismiss();
                }
                SplashAdLoader.this.finishAd();
            }

            // The numeric error code becomes the third reportError argument as a string, while the
            // external code and message are joined into the fourth.
            @Override
            public void onError(MMAdError mMAdError) {
                AppLogger.debug(HexDecryptUtils.decrypt(new byte[]{}, 231), SplashAdLoader.this.accountId + Base64DecryptUtils.decrypt(new byte[]{}, 246) + mMAdError.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 35) + mMAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 129) + mMAdError.errorMessage);
                if (SplashAdLoader.getCallback(SplashAdLoader.this) != null) {
                    SplashAdLoader.getCallback(SplashAdLoader.this).reportError(HexDecryptUtils.decrypt(new byte[]{}, 101), "", String.valueOf(mMAdError.errorCode), Base64DecryptUtils.decrypt(new byte[]{}, 79) + mMAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 112) + mMAdError.errorMessage);
                } else {
                    AdCard.log(HexDecryptUtils.decrypt(new byte[]{}, 159), AdCard.SplashCallbackState.FAILED, SplashAdLoader.this.adId);
                }
                SplashAdLoader.this.finishAd();
            }
        });
    }

    /**
     * Static accessor that the anonymous listener uses to read the current callback.
     */
    public static AdCard getCallback(SplashAdLoader adSlot) {
        return adSlot.callback;
    }

    /**
     * Runs on every end path, including errors, so the callback's show is called even when no ad
     * was displayed; the container is removed last.
     */
    public final void finishAd() {
        if (this.callback != null) {
            AdEventListener.getInstance().report(this.callback.getId());
            this.callback.show();
        } else {
            AdCard.log(HexDecryptUtils.decrypt(new byte[]{}, 53), AdCard.SplashCallbackState.IDLE, this.adId);
        }
        ViewHelper.removeContainer(this.container);
    }

    /**
     * Does nothing with the given card; the callback and container are left as they are.
     */
    public void release(AdCard adCard) {
    }

    public static String getAdId(SplashAdLoader adSlot){
        return adSlot.adId;
    }
    /**
     * Goes through finishAd, so an early close reports and calls show exactly like a normal end.
     */
    public static void close(SplashAdLoader adSlot){
        adSlot.finishAd();
    }
    public static String getAccountId(SplashAdLoader adSlot){
        return adSlot.accountId;
    }
}
