package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.yyxx.buin.activity.MainActivity;

import app.analytics.stats.AnalyticsReset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;

import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdEventTracker;
import ad.bridge.listener.request.NativeAdProxy;
import ad.bridge.listener.splash.init.AdInitializer;
import ads.video.player.overlay.VideoAdModel;
import app.assets.unpack.PrefsStore;

/**
 * Ad gating from the start (the ad source's start runs AdInitializer, which reads the gating
 * configuration and the global switch): the daily counters, the limits and the delayed close.
 * Remote-configuration values are made under the hidden strings' tokens.
 */
@RunWith(RobolectricTestRunner.class)
public class AdGatingTest {

    private static final String CONFIG = "{\"b35\":2,\"b252\":5,"
            + "\"h104\":[{\"h189\":\"slot\",\"h186\":-1,\"b147\":4,\"b225\":2,\"b175\":3}],"
            + "\"h173\":[{}],\"h196\":[{\"h28\":\"stage\",\"b223\":40,\"b39\":1,\"b137\":6}]}";

    private MainActivity activity;

    @After
    public void tearDown() throws Exception {
        AnalyticsReset.reset();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrefsStore.putString("h113", "h190");
        PrefsStore.putString("b18", "b129");
        PrefsStore.putString(SplashAdManager.CONFIG_KEY, CONFIG);
        PrefsStore.putInt("b111", 0);
        PrefsStore.putInt("b244", 0);
        AdInitializer.setUp();
    }

    @Test
    public void gateAllowsUntilTheCountersReachTheLimitsAndClosesThePageLater() {
        assertTrue(AdManager.enabled);
        assertTrue(AdManager.tryShowAd(true, "slot", "stage"));
        final int[] closed = {-1};
        AdManager.setListener(code -> closed[0] = code);

        AdManager.scheduleClose(new WeakReference<>(activity), 7, "slot", "stage");
        assertEquals(1, PrefsStore.getInt("b111", 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertTrue(activity.isFinishing());
        assertEquals(7, closed[0]);

        AdManager.incrementCounters();
        assertFalse(AdManager.tryShowAd(true, "slot", "stage"));
    }

    @Test
    public void limitsFallBackToTheMaterialWhenThePlacementHasNone() {
        assertEquals(40, AdManager.getShowLimit("slot", "stage"));
        assertEquals(40, AdManager.getShowLimit("other", "stage"));
        assertEquals(3, AdManager.getPrimaryLimit("slot"));
        assertEquals(6, AdManager.getMaterialBound("stage", "b140"));
        assertEquals(4, AdManager.getPlacementBound("slot", "stage", "h248"));
        assertEquals(1, AdManager.getPlacementBound("none", "stage", "x"));

        PrefsStore.putString(SplashAdManager.CONFIG_KEY, "{\"b35\":2,\"b252\":5,\"h173\":[{}],\"h196\":[{\"h28\":\"stage\",\"b223\":40}]}");
        SplashAdManager.load();
        assertEquals(40, AdManager.getShowLimit("slot", "stage"));
    }

    @Test
    public void switchFollowsTheConfigurationAndTheLayoutTakesTheStyleSize() {
        PrefsStore.putString("b18", "off");
        SplashAdManager.load();
        assertFalse(AdManager.enabled);
        assertFalse(AdManager.tryShowAd(true, "slot", "stage"));

        PrefsStore.putString("h242", "120");
        FrameLayout frame = new FrameLayout(activity);
        frame.setLayoutParams(new FrameLayout.LayoutParams(1, 1));
        AdManager.fillLayout(frame);
        assertEquals(120, frame.getLayoutParams().width);
        assertEquals(120, frame.getLayoutParams().height);
    }

    @Test
    public void interstitialFromTheGamePassesTheGateAndIsDispatchedAfterItsDelay() {
        PrefsStore.putString(SplashAdManager.CONFIG_KEY, "{\"b35\":2,\"b252\":5,"
                + "\"h104\":[{\"h189\":\"inter\",\"h186\":100,\"b225\":1}]}");
        SplashAdManager.load();
        AdEventTracker tracker = AdEventTracker.getInstance();
        AdCard card = tracker.getItem(tracker.insertItem(
                "{\"id\":81,\"type\":3,\"key\":\"inter\",\"placement\":\"stage\",\"adId\":\"i1\",\"format\":\"b63\"}"));
        NativeAdProxy.getInstance().putNativeData(81, new VideoAdModel(activity, card));

        ads.GameAds.showInterstitial();
        assertEquals(1, PrefsStore.getInt("b111", 0));
        assertEquals(0, card.getEventCount());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // NativeAdManager took the card; its format switch stops at the hidden format names
        assertEquals(AdCard.SplashCallbackState.FAILED, card.getLastEvent());
        assertEquals("h28|h40i1", card.getLastMessage());
    }

    @Test
    public void dailyResetStopsAtItsHiddenDatePattern() {
        assertThrows(IllegalArgumentException.class, AdManager::checkDate);
    }
}
