/*
 * Loads a banner ad through the mediation SDK for an AdCard, places it in a bottom-centred
 * FrameLayout added through an ActivityProvider, and shows it once loaded. State is keyed by card
 * id across three SparseArrays (SDK banner, container view, pending card) plus a map of trigger
 * ids. setup should run first, because loadBanner sizes the view from accountId and setup is what
 * fills it. scheduleBanner defers loadBanner by delayMillis. A successful load leads to
 * showBanner, whose listener forwards show, dismiss, click and render-fail events to the card,
 * while removeBanner and clearAll detach containers and drop entries.
 */
package ads.reward.video;

import android.app.Activity;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.bannermimo.MMAdBanner;
import com.xiaomi.ad.mediation.bannermimo.MMBannerAd;

import java.util.HashMap;
import java.util.List;

import ad.bridge.listener.request.AdEventReporter;
import ad.bridge.listener.request.ActivityProvider;
import ad.bridge.listener.request.AdCard;
import ads.sdk.splash.core.AdSdkController;
import app.assets.unpack.DeviceInfo;
import app.assets.unpack.IntPair;
import app.assets.unpack.AppLogger;
import app.assets.unpack.Scheduler;
import app.core.common.base.view.DimenUtils;
import ads.sdk.core.common.view.ViewHelper;

public class BannerAdLoader {

    /**
     * SDK banners by card id. loadBanner puts an entry as soon as the load is requested, not on
     * success, and removeBanner, clearAll and addCard remove entries.
     */
    public SparseArray<MMAdBanner> banners = new SparseArray<>();
    /**
     * Container views by card id. Each one is already attached through the ActivityProvider, so
     * removal goes through ViewHelper.remove as well as the map.
     */
    public SparseArray<FrameLayout> containers = new SparseArray<>();
    /**
     * Cards filed by addCard. onAdShow re-adds any card whose id matches the shown card, then
     * empties this map.
     */
    public SparseArray<AdCard> cards = new SparseArray<>();
    /**
     * Smaller of the two values from DeviceInfo.getScreenSize, set by setup. loadBanner passes it
     * to DimenUtils.getDimen to get the view width.
     */
    public int accountId;
    /**
     * Trigger id generated by each card's banner in loadBanner, keyed by card id. onAdShow removes
     * the card's entry after reporting.
     */
    public HashMap<Integer, String> triggerIds = new HashMap<>();
    /**
     * Delay handed to Scheduler.postDelayed by scheduleBanner; zero unless changed.
     */
    public int delayMillis = 0;

    /**
     * Shows one loaded ad and routes its show, dismiss, click and render-fail callbacks to the
     * card.
     */
    public final void showBanner(AdCard card, MMBannerAd ad) {
        ad.show(new MMBannerAd.AdBannerActionListener() {
            @Override
            public void onAdShow() {
                card.markShowing();
                AdEventReporter.reportShow();

                // Reports only while any trigger id is still stored, not just this card's. After
                // this card's entry is removed, a later show reports again only if other ids
                // remain.
                if (triggerIds != null && triggerIds.size() > 0) {
                    AdEventReporter.reportShown(card);
                    triggerIds.remove(card.getId());
                }

                // Each stored card with the shown card's id goes through addCard. That call clears
                // every banner and container and then dismisses that card.
                for (int idx = 0; idx < cards.size(); idx++) {
                    int key = cards.keyAt(idx);
                    AdCard trigger = cards.get(key);
                    if (trigger.getId() == card.getId()) {
                        String msg = HexDecryptUtils.decrypt(new byte[]{}, 116) + key;
                        AppLogger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 49), msg);
                        addCard(trigger);
                    }
                }
                // The pending map is emptied whether or not any card matched.
                cards.clear();

                card.onShown();
            }

            @Override
            public void onAdDismissed() {
                String decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 223);
                String decrypt1 = Base64DecryptUtils.decrypt(new byte[]{}, 245);
                AppLogger.debug(decrypt, decrypt1);
                card.dismiss();
            }

            @Override
            public void onAdClicked() {
                String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 10);
                String decrypt1 = HexDecryptUtils.decrypt(new byte[]{}, 70);
                AppLogger.debug(decrypt, decrypt1);
                card.onClicked();
            }

            @Override
            public void onAdRenderFail(int errCode, String message) {
                String decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 36);
                String decrypt1 = Base64DecryptUtils.decrypt(new byte[]{}, 56);
                AppLogger.info(decrypt, decrypt1);
                String decrypt2 = Base64DecryptUtils.decrypt(new byte[]{}, 189);
                String s = errCode + "";
                // The SDK error code, turned into a string, is passed as the third argument. The
                // card is then dismissed.
                card.reportError(decrypt2, "", s, message);
                card.dismiss();
            }
        });
    }



    /**
     * Drops every per-id entry for the card and detaches its container first. Any exception is
     * swallowed, so a removal that stops partway gives no signal.
     */
    public void removeBanner(AdCard card) {
        try {
            int id = card.getId();
            banners.remove(id);

            FrameLayout layout = containers.get(id);
            if (layout != null) {
                ViewHelper.remove(layout);
                containers.remove(id);
            }

            cards.remove(id);
        } catch (Exception ignored) {
        }
    }

    public void releaseCard(AdCard ad) {
        ad.destroy();
    }

    public void loadBanner(AdCard card, ActivityProvider styler) {
        Activity activity = styler.getActivity();
        // Without an activity, no view or banner is created; the card gets an error report and
        // nothing is stored.
        if (activity == null) {
            String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 8);
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 152);
            String decrypt1 = HexDecryptUtils.decrypt(new byte[]{}, 81);
            AppLogger.info(decrypt, message);
            card.reportError(decrypt1, HexDecryptUtils.decrypt(new byte[]{}, 168), "", "");
            return;
        }

        String message = Base64DecryptUtils.decrypt(new byte[]{}, 18);
        String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 14);
        AppLogger.debug(message, decrypt);

        MMAdConfig config = new MMAdConfig();

        // The container is full width, wraps its content and is pinned to the bottom centre. It is
        // attached before loading because the config hands it to the SDK as the banner container.
        FrameLayout container = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        container.setLayoutParams(params);
        styler.addView(container, Base64DecryptUtils.decrypt(new byte[]{}, 218));

        config.supportDeeplink = true;
        config.imageWidth = 640;
        config.imageHeight = 100;
        // The banner keeps a 360:54 width-to-height ratio.
        int w = DimenUtils.getDimen(activity, accountId);
        config.viewWidth = w;
        // With w = 1080 the height is 1080 * 54 / 360 = 162. Integer division drops any remainder,
        // so w = 1000 gives 150.
        config.viewHeight = w * 54 / 360;

        config.setBannerContainer(container);
        config.setBannerActivity(activity);

        // The banner is created for the card's placement id, and onCreate runs before load is
        // requested.
        MMAdBanner banner = new MMAdBanner(activity, card.getPlacementId());
        banner.onCreate();
        banner.load(config, new MMAdBanner.BannerAdListener() {

            @Override
            public void onBannerAdLoadError(MMAdError error) {
                String message = Base64DecryptUtils.decrypt(new byte[]{}, 191) + error.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 110) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 148) + error.errorMessage;
                String decrypt = HexDecryptUtils.decrypt(new byte[]{}, 147);
                AppLogger.info(decrypt, message);
                String decrypt1 = Base64DecryptUtils.decrypt(new byte[]{}, 36);
                String internal = error.errorCode + "";
                String decrypt2 = HexDecryptUtils.decrypt(new byte[]{}, 222) + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 253) + error.errorMessage;
                card.reportError(decrypt1, "", internal, decrypt2);
            }

            @Override
            public void onBannerAdLoaded(List<MMBannerAd> ads) {
                card.markLoaded();
                // Only cards of TYPE_BANNER are shown. Any other type, or an empty or null list,
                // is reported as an error after markLoaded has already run.
                if (card.getType() == AdCard.TYPE_BANNER) {
                    if (ads != null && ads.size() > 0) {
                        String decrypt1 = Base64DecryptUtils.decrypt(new byte[]{}, 210);
                        String decrypt2 = HexDecryptUtils.decrypt(new byte[]{}, 219);
                        AppLogger.debug(decrypt1, decrypt2);
                        // Only the first ad in the list is shown.
                        showBanner(card, ads.get(0));
                    } else {
                        String decrypt1 = Base64DecryptUtils.decrypt(new byte[]{}, 219);
                        String decrypt2 = HexDecryptUtils.decrypt(new byte[]{}, 42);
                        AppLogger.info(decrypt1, decrypt2);
                        String decrypt3 = HexDecryptUtils.decrypt(new byte[]{}, 194);
                        String decrypt4 = HexDecryptUtils.decrypt(new byte[]{}, 41);
                        card.reportError(decrypt3, decrypt4, "", "");
                    }
                } else {
                    String decrypt1 = Base64DecryptUtils.decrypt(new byte[]{}, 22);
                    String decrypt2 = Base64DecryptUtils.decrypt(new byte[]{}, 216);
                    card.reportError(decrypt1, decrypt2, "", "");
                }
            }
        });

        // Stored right after the load request, so a failed load still leaves its banner and
        // container here until removeBanner or clearAll runs.
        banners.put(card.getId(), banner);
        containers.put(card.getId(), container);

        // The trigger id comes from the banner created above and is stored under the card id,
        // replacing any earlier id for that card.
        if (triggerIds != null) {
            String triggerId = banner.generateTriggerId();
            triggerIds.put(card.getId(), triggerId);
        }
    }

    /**
     * Detaches and removes every banner and its container. Entries in cards and triggerIds are
     * left as they are.
     */
    public void clearAll() {
        // Walk backwards so removals do not shift entries still to be visited.
        for (int key = banners.size() - 1; key >= 0; key--) {
            int k = banners.keyAt(key);
            banners.remove(k);

            FrameLayout layout = containers.get(k);
            if (layout != null) {
                ViewHelper.remove(layout);
                containers.remove(k);
            }
        }
    }

    /**
     * Always returns true, and args is not read.
     */
    public boolean setup(String... args) {
        // Use the shorter screen side.
        IntPair sizes = DeviceInfo.getScreenSize(AdSdkController.getInstance().getApplication());
        accountId = sizes.getFirst();
        int second = sizes.getSecond();
        // For a 1080 by 2340 screen accountId ends as 1080. For 2340 by 1080 the swap here also
        // gives 1080.
        if (accountId > second) {
            accountId = second;
        }
        return true;
    }

    /**
     * Clears every banner and container, then files the card under its id in cards and dismisses
     * it. A null card only triggers the clearing.
     */
    public void addCard(AdCard ad) {
        clearAll();
        if (ad != null) {
            MMAdBanner banner = banners.get(ad.getId());
            if (banner != null) {
                banners.remove(ad.getId());
            }
            cards.put(ad.getId(), ad);
            ad.dismiss();
        }
    }

    /**
     * Posts loadBanner to run after delayMillis. card and styler are captured, so the activity is
     * looked up when the task runs, not at scheduling time.
     */
    public void scheduleBanner(final AdCard card, final ActivityProvider styler) {
        String decrypt = Base64DecryptUtils.decrypt(new byte[]{}, 88);
        String decrypt1 = Base64DecryptUtils.decrypt(new byte[]{}, 0);
        AppLogger.debug(decrypt, decrypt1);
        Scheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadBanner(card, styler);
            }
        }, delayMillis);
    }


}
