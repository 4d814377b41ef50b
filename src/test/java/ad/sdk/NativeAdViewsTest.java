package ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.widget.AspectFrameLayout;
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
import ad.sdk.core.view.overlay.AdBannerView;
import ad.sdk.core.view.overlay.VideoAdView;
import ad.sdk.core.view.style.AdItemView;
import ad.sdk.view.banner.overlay.TemplateAdViewCompact;
import ad.sdk.view.banner.overlay.NativeAdView;
import ads.sdk.splash.core.AdSdkController;
import ads.video.player.overlay.AdViewHolder;
import ads.video.player.overlay.VideoAdModel;
import ads.video.player.overlay.fullscreen.SplashAdView;

@RunWith(RobolectricTestRunner.class)
public class NativeAdViewsTest {
    private Application app;
    private MainActivity activity;
    private final List<AdViewHolder> bound = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        app = AdSdkController.getInstance().getApplication();
    }

    private VideoAdModel model(String item) {
        AdCard card = AdEventTracker.getInstance().getItem(AdEventTracker.getInstance().insertItem(item));
        VideoAdModel model = new VideoAdModel(app, card);
        model.setCtaText("Title");
        model.setBrand("Brand");
        model.setCategory("Go");
        model.setLayoutCallback((holder, clicks, lp) -> bound.add(holder));
        return model;
    }

    private ActivityProvider host(VideoAdModel model) {
        return AdEventTracker.getInstance().getModel(model.getLoader());
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void bannerRendersTextsCoverAndSdkViewAndHandsItsIdsToTheModel() {
        VideoAdModel model = model("{\"adId\":\"b1\",\"layoutType\":2}");
        model.setCover(Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888));
        AdBannerView banner = new AdBannerView(app, model);
        banner.show(host(model));
        assertSame(content(), banner.getParent());
        assertEquals("Title", ((TextView) banner.findViewById(R.id.t4z)).getText().toString());
        assertEquals("Brand", ((TextView) banner.findViewById(R.id.gh9)).getText().toString());
        assertEquals("Go", ((TextView) banner.findViewById(R.id.lan)).getText().toString());
        assertEquals(1.6f, ((AspectFrameLayout) banner.findViewById(R.id.a1n)).getRatio(), 0.001f);
        AdViewHolder holder = bound.get(0);
        assertEquals(R.id.a1n, holder.topMargin);
        assertEquals(R.id.uyo, holder.rightMargin);
        assertEquals(R.id.lan, holder.bottomMargin);
        assertEquals("AD", ((TextView) ((ViewGroup) banner.findViewById(R.id.uyo)).getChildAt(0)).getText().toString());
        banner.findViewById(R.id.lan).performClick();
        assertEquals(AdCard.SplashCallbackState.CLICKED, model.getLoader().getLastEvent());
        assertTrue(ads.video.player.overlay.AdBaseView.registeredBanners.contains(banner));
        assertTrue(banner.pulseAnimator.isStarted());
        banner.findViewById(R.id.zck).performClick();
        assertTrue(!banner.pulseAnimator.isStarted());
        assertNull(banner.getParent());
        assertTrue(!ads.video.player.overlay.AdBaseView.registeredBanners.contains(banner));

        // Types 9-11 wrap the network's own view, which fills its container.
        VideoAdModel sdkModel = model("{\"adId\":\"b2\",\"layoutType\":9}");
        View sdkView = new View(app);
        sdkModel.setAdView(sdkView);
        AdBannerView sdkBanner = new AdBannerView(app, sdkModel);
        sdkBanner.show(host(sdkModel));
        FrameLayout container = (FrameLayout) sdkView.getParent();
        assertEquals(R.id.a1n, container.getId());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, container.getLayoutParams().width);
        assertSame(content(), sdkBanner.getParent());
    }

    @Test
    public void templatePlacesItsRectanglesFromTheModelsSettings() {
        String config = "{\\\"b82\\\":{\\\"b196\\\":10,\\\"b127\\\":20,\\\"b170\\\":300,\\\"b49\\\":200},"
                + "\\\"b123\\\":[{\\\"h169\\\":0,\\\"b163\\\":220,\\\"b61\\\":300,\\\"b104\\\":40}]}";
        VideoAdModel model = model("{\"adId\":\"t1\",\"extra\":{\"b205\":\"" + config + "\"}}");
        model.setCover(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888));
        TemplateAdViewCompact template = new TemplateAdViewCompact(app, model);
        template.show(host(model));
        FrameLayout.LayoutParams outer = (FrameLayout.LayoutParams) template.getLayoutParams();
        assertEquals(310, outer.width);
        assertEquals(240, outer.height);
        FrameLayout.LayoutParams media = (FrameLayout.LayoutParams) template.findViewById(R.id.ad_media_frame).getLayoutParams();
        assertEquals(300, media.width);
        assertEquals(10, media.leftMargin);
        assertEquals(R.id.ad_media_frame, bound.get(0).topMargin);
        assertEquals(R.id.ad_title, bound.get(0).height);
    }

    @Test
    public void modelHandsTheViewsOnAndMarksTheCardOnlyForAPlacedCard() {
        VideoAdModel plain = model("{\"adId\":\"h1\",\"layoutType\":2}");
        VideoAdModel encoded = model("{\"adId\":\"h2\",\"layoutType\":2,\"encoded\":true}");
        VideoAdModel unplaced = model("{\"adId\":\"h3\",\"layoutType\":2,\"position\":-1}");
        for (VideoAdModel m : new VideoAdModel[]{plain, encoded, unplaced}) {
            m.setCover(Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888));
            new AdBannerView(app, m).show(host(m));
        }
        assertEquals(3, bound.size());
        assertEquals("b188", plain.getLoader().getExtra("pos"));
        assertEquals("h254", encoded.getLoader().getExtra("pos"));
        assertEquals("h78", encoded.getLoader().getExtra("ext"));
        assertNull(unplaced.getLoader().getExtra("pos"));
    }

    @Test
    public void viewsStopWhereTheyNeedAHiddenString() {
        VideoAdModel model = model("{\"adId\":\"s1\",\"platform\":\"b24\",\"layoutType\":1}");
        assertStops(() -> new VideoAdView(app, model), "VideoAdView.java", 263);
        assertStops(() -> new AdItemView(app, model), "AdItemView.java", 709);
        assertStops(() -> new NativeAdView(app, model), "NativeAdView.java", 319);
        assertStops(() -> new SplashAdView(app, model), "SplashAdView.java", 117);
    }

    private void assertStops(Runnable build, String file, int line) {
        try {
            build.run();
        } catch (RuntimeException e) {
            for (StackTraceElement frame : e.getStackTrace()) {
                if (file.equals(frame.getFileName())) {
                    assertEquals(e.toString(), line, frame.getLineNumber());
                    return;
                }
            }
            throw e;
        }
        throw new AssertionError(file + " did not stop");
    }
}
