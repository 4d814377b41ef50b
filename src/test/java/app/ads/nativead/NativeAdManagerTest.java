package app.ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yx.hgdxc.mi.R;
import com.yyxx.buin.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import ad.bridge.listener.request.ActivityProvider;
import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdEventTracker;
import ad.bridge.listener.request.NativeAdProxy;
import ad.overlay.AdContract;
import ad.sdk.view.banner.overlay.NativeBannerView;
import ads.sdk.splash.core.AdSdkController;
import ads.video.player.overlay.AdViewHolder;
import ads.video.player.overlay.VideoAdModel;

@RunWith(RobolectricTestRunner.class)
public class NativeAdManagerTest {
    private MainActivity activity;
    private AdCard card;
    private VideoAdModel model;
    private final List<AdViewHolder> bound = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The game inserts the item; the loader puts the native data under the card's id.
        int id = AdEventTracker.getInstance().insertItem(
                "{\"adId\":\"n1\",\"placement\":\"p1\",\"format\":\"b63\",\"adType\":\"h193\",\"layoutType\":6}");
        card = AdEventTracker.getInstance().getItem(id);
        Application app = AdSdkController.getInstance().getApplication();
        model = new VideoAdModel(app, card);
        model.setCtaText("Title");
        model.setBrand("Brand");
        model.setCategory("Go");
        model.setCover(Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888));
        model.setLayoutCallback((holder, clicks, lp) -> bound.add(holder));
        NativeAdProxy.getInstance().putNativeData(card.getSlotId(), model);
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void dispatchStopsAtTheHiddenFormatAndEmbeddedAdShowsAndCloses() {
        ActivityProvider host = AdEventTracker.getInstance().getModel(card);
        // The format switch compares hidden strings by hash: no token matches, so no view is made
        // and the data is dropped.
        assertFalse(NativeAdProxy.getInstance().dispatchNativeAd(card, host));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(NativeAdProxy.getInstance().getNativeData(card.getSlotId()));

        NativeAdProxy.getInstance().putNativeData(card.getSlotId(), model);
        assertTrue(NativeAdProxy.getInstance().openEmbeddedAd(model, host));
        AdContract view = NativeAdProxy.getInstance().accountId.getBaseNativeViewById(card.getSlotId());
        assertTrue(view instanceof NativeBannerView);
        assertSame(view, content().getChildAt(content().getChildCount() - 1));
        assertEquals(1, bound.size());
        assertEquals(R.id.ad_media_frame, bound.get(0).topMargin);
        assertSame(model, NativeAdProxy.getInstance().getNativeData(card.getSlotId()));

        NativeAdProxy.getInstance().eventCallBack(card.getSlotId());
        NativeAdProxy.getInstance().closeNativeAD(card.getPlacement());
        assertNull(NativeAdProxy.getInstance().accountId.getBaseNativeViewById(card.getSlotId()));
        assertNull(NativeAdProxy.getInstance().getNativeData(card.getSlotId()));
        assertFalse(content().indexOfChild((android.view.View) view) >= 0);
    }

    @Test
    public void closeButtonClosesTheViewAndCleansTheMaps() {
        ActivityProvider host = AdEventTracker.getInstance().getModel(card);
        NativeAdProxy.getInstance().openEmbeddedAd(model, host);
        NativeBannerView view = (NativeBannerView) NativeAdProxy.getInstance().accountId.getBaseNativeViewById(card.getSlotId());
        assertNotNull(view);

        view.findViewById(R.id.ad_close).performClick();
        assertNull(view.getParent());
        assertNull(NativeAdProxy.getInstance().accountId.getBaseNativeViewById(card.getSlotId()));
        assertNull(NativeAdProxy.getInstance().getNativeData(card.getSlotId()));
        assertNull(model.getTags());
        // released: the card keeps its recorded outcome for the game (its load failed: no platform)
        assertEquals(AdCard.SplashCallbackState.FAILED, card.getLastEvent());
    }

    @Test
    public void closingTheBannerGivesAWrapContentParentItsWidthBack() {
        // The game's banner container, under the names the view looks it up by when it resizes and closes.
        FrameLayout parent = new FrameLayout(activity);
        content().addView(parent, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AdEventTracker.getInstance().putViewGroup("b136", parent);
        AdEventTracker.getInstance().putViewGroup("b79", parent);
        NativeAdProxy.getInstance().openEmbeddedAd(model, AdEventTracker.getInstance().getModel(card));
        NativeBannerView view = (NativeBannerView) NativeAdProxy.getInstance().accountId.getBaseNativeViewById(card.getSlotId());
        assertTrue(parent.getLayoutParams().width > 0);

        view.findViewById(R.id.ad_close).performClick();
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, parent.getLayoutParams().width);
        AdEventTracker.getInstance().putViewGroup("b136", null);
        AdEventTracker.getInstance().putViewGroup("b79", null);
    }

    @Test
    public void dataAndViewMapsKeepTheFirstEntryAndIgnoreBadIds() {
        NativeAdManager manager = NativeAdProxy.getInstance().accountId;
        VideoAdModel other = new VideoAdModel(activity, card);
        manager.putNativeData(card.getSlotId(), other);
        assertSame(model, manager.getNativeDataById(card.getSlotId()));
        manager.putNativeData(-1, other);
        assertNull(manager.getNativeDataById(-1));
        assertNull(manager.getBaseNativeViewById(-1));

        // Closing an embedded ad whose card the engine does not know leaves everything in place.
        AdCard unknown = new AdCard(9999, "{}");
        assertFalse(manager.closeEmbeddedAd(unknown));
        // A click for an id without a view is dropped.
        NativeAdProxy.getInstance().eventCallBack(9999);
        manager.eventCallBack(9999, 1, null);

        // A shown view is not shown twice; closing the embedded ad through the engine card closes it.
        ActivityProvider host = AdEventTracker.getInstance().getModel(card);
        manager.openEmbeddedAd(model, host);
        NativeBannerView view = (NativeBannerView) manager.getBaseNativeViewById(card.getSlotId());
        int children = content().getChildCount();
        view.show(host);
        assertEquals(children, content().getChildCount());
        assertFalse(NativeAdProxy.getInstance().closeEmbeddedAd(card));
        assertNull(view.getParent());
        assertNull(manager.getNativeDataById(card.getSlotId()));
    }
}
