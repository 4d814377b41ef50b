/*
 * Checks an ad's rendered view and reports its impression. When the view exists, a show event goes
 * to the shared event sink if the card allows reporting. The nested WebView is then handed to the
 * shared tracker only after both the sink and the tracker accept the report. When the view is
 * missing, the show is instead reported to AdManager on the main thread.
 */
package ads.reward.video;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ads.video.player.overlay.VideoAdModel;
import app.sdk.ad.slot.AdManager;
import ad.bridge.listener.request.AdCard;
import app.sdk.core.base.holder.ImpressionTrackerHolder;
import app.assets.unpack.AppLogger;
import app.assets.unpack.MainThreadRunner;

public class ImpressionCheckTask implements Runnable {

    public final AdCard slot;
    public final VideoAdModel videoAd;

    /**
     * The checker argument is not stored; only the ad model and the card are kept.
     */
    public ImpressionCheckTask(ImpressionChecker dialog, VideoAdModel videoAd, AdCard slot) {
        this.videoAd = videoAd;
        this.slot = slot;
    }

    @Override
    public void run() {
        ViewGroup rootView = (ViewGroup) videoAd.getAdView();
        if (rootView != null) {
            String str = HexDecryptUtils.decrypt(new byte[] {}, 131) + rootView.getHeight();
            AppLogger.debug(HexDecryptUtils.decrypt(new byte[] {}, 29), str);
            // The casts assume the root's first child is a ViewGroup whose first child is a
            // WebView. Any other layout throws ClassCastException, which the catch logs, and the
            // card then gets no notifyLoaded call.
            try {
                // 取出广告布局中的WebView
                WebView adView = (WebView) ((ViewGroup) rootView
                    .getChildAt(0)).getChildAt(0);
                // 可上报时, 上报曝光事件
                if (slot.isReportable() && ImpressionTrackerHolder.eventSink != null) {
                    ImpressionTrackerHolder.eventSink.onAdShow(slot.getAdType(), slot.getAdId(), slot.getPosition());
                }
                // 第三方跟踪器未启动
                if (ImpressionTrackerHolder.tracker == null) {
                    // Without a tracker the card is told that tracking did not run.
                    slot.notifyLoaded(false);
                    return;
                }
                // 上报失败时, 停止继续处理
                if (ImpressionTrackerHolder.eventSink.tryReport(slot.getAdId()) != 0
                     || !ImpressionTrackerHolder.tracker.tryReport(
                        slot.getAdId(), slot.getPosition(), slot.isReportable(), false, false)) {
                    // A nonzero sink result or a false tracker result ends the check without
                    // notifying the card.
                    return;
                }
                // 没有取到WebView
                if (adView == null) {
                    AppLogger.debug(HexDecryptUtils.decrypt(new byte[] {}, 190), HexDecryptUtils.decrypt(new byte[] {}, 47));
                    // Both reports were accepted but there is no WebView to track, so the card is
                    // still told loading succeeded.
                    slot.notifyLoaded(true);
                    return;
                }
                AppLogger.debug(Base64DecryptUtils.decrypt(new byte[] {}, 29), Base64DecryptUtils.decrypt(new byte[] {}, 42) + adView);
                // 上报展示数据
                ImpressionTrackerHolder.tracker.trackShow(adView, slot.getAdType(), slot.getAdId(),slot.getPosition());
                slot.notifyLoaded(true);
            } catch (Throwable e) {
                e.printStackTrace();
                String str2 = HexDecryptUtils.decrypt(new byte[] {}, 231) + e;
                AppLogger.info(Base64DecryptUtils.decrypt(new byte[] {}, 65), str2);
            }
        } else {
            slot.reportEvent(Base64DecryptUtils.decrypt(new byte[] {}, 203), HexDecryptUtils.decrypt(new byte[] {}, 57), "", "");
            // Posted to the main thread, so the AdManager report and markLoaded may run after this
            // method returns.
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AdManager.getInstance().reportShow(slot.getAdId());
                    slot.markLoaded();
                }
            });
        }
    }
}
