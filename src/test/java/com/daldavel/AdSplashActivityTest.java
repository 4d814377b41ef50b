package com.daldavel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.yx.hgdxc.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdEventTracker;
import ad.bridge.listener.request.NativeAdProxy;
import ad.sdk.view.render.overlay.ImageAdView;
import ads.sdk.splash.core.AdSdkController;
import ads.video.player.overlay.VideoAdModel;

@RunWith(RobolectricTestRunner.class)
public class AdSplashActivityTest {

    @Test
    public void splashShowsTheAdCountsDownFifteenSecondsThenCloses() {
        AdCard card = AdEventTracker.getInstance().getItem(AdEventTracker.getInstance().insertItem("{\"adId\":\"sp\"}"));
        VideoAdModel model = new VideoAdModel(AdSdkController.getInstance().getApplication(), card);
        model.setCtaText("Title");
        model.setBrand("Brand");
        model.setCategory("Go");
        model.setCover(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        NativeAdProxy.getInstance().putNativeData(card.getSlotId(), model);

        // The intent NativeAdManager makes for the native splash (type 5).
        Intent intent = new Intent(AdSdkController.getInstance().getApplication(), AdSplashActivity.class)
                .putExtra(HexDecryptUtils.decrypt(new byte[]{}, 116), card.getSlotId());
        ActivityController<AdSplashActivity> controller = Robolectric.buildActivity(AdSplashActivity.class, intent).setup();
        AdSplashActivity activity = controller.get();
        LinearLayout top = activity.findViewById(R.id.paj);
        LinearLayout bottom = activity.findViewById(R.id.cgt);
        assertTrue(top.getChildAt(0) instanceof ImageAdView);
        assertSame(activity.adController.getBottomView(), bottom.getChildAt(0));
        assertEquals("Title", ((TextView) bottom.findViewById(R.id.tv_tittle)).getText().toString());
        assertEquals(View.VISIBLE, activity.timerView.getVisibility());
        assertEquals(View.GONE, activity.closeButton.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.GONE, activity.timerView.getVisibility());
        assertEquals(View.VISIBLE, activity.closeButton.getVisibility());

        activity.closeButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, AdEventTracker.getInstance().getClickCount(card.getId()));
        assertNull(top.getChildAt(0));
    }
}
