// Stand-in for the ad network's mediation SDK (not rebuilt): a loaded banner. Show puts a
// placeholder in the banner container; a tap is a click, the close view dismisses it.
package com.xiaomi.ad.mediation.bannermimo;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.PlaceholderAd;

public class MMBannerAd {

    public interface AdBannerActionListener {
        void onAdShow();

        void onAdDismissed();

        void onAdClicked();

        void onAdRenderFail(int code, String message);
    }

    private final Context context;
    private final FrameLayout container;

    public MMBannerAd(Context context, FrameLayout container) {
        this.context = context;
        this.container = container;
    }

    public void show(AdBannerActionListener listener) {
        if (container == null) {
            listener.onAdRenderFail(-1, "no container");
            return;
        }
        container.addView(PlaceholderAd.create(context, v -> listener.onAdClicked(), v -> {
            container.removeAllViews();
            listener.onAdDismissed();
        }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
    }
}
