package ads.reward.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.telvirix.AdBridge;

import java.time.Duration;

import ad.bridge.listener.request.AdListenerRegistry;
import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdController;
import ad.bridge.listener.request.AdData;
import ad.bridge.listener.request.AdEngineTestBase;
import ad.bridge.listener.request.AdEventReporter;

/**
 * The ad network's jobs from the start: MyApplication starts the ad engine, whose adapter starts
 * the network's SDK; the game's cards (item JSON, platform tokens of the hidden strings) are then
 * shown on the launcher screen through the engine, and the SDK stand-in's callbacks come back.
 */
@RunWith(RobolectricTestRunner.class)
public class MediationAdsTest extends AdEngineTestBase {

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void sdkStartsOnceFromTheStart() {
        assertTrue(MiMoSdkInitializer.getInstance().isInitSucceeded());
        assertTrue(ad.reward.video.MediationAdapter.getInstance().baseInitAgent.initialized);
        final int[] calls = new int[1];
        MiMoSdkInitializer.getInstance().init("other", new MiMoSdkInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                calls[0]++;
            }

            @Override
            public void onFailed() {
                calls[0] += 10;
            }
        });
        assertEquals(1, calls[0]);
    }

    @Test
    public void failedSdkStartIsReportedAsFailureAndSucceedsWhenCalledAgain() {
        final String[] result = new String[1];
        MiMoSdkInitializer initializer = new MiMoSdkInitializer();
        MiMoSdkInitializer.InitCallback callback = new MiMoSdkInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                result[0] = "success";
            }

            @Override
            public void onFailed() {
                result[0] = "failed";
            }
        };
        initializer.init("", callback);
        idle();
        assertEquals("failed", result[0]);
        initializer.init("app", callback);
        idle();
        assertEquals("success", result[0]);
        assertTrue(initializer.isInitSucceeded());
    }

    @Test
    public void splashShowsOnTheHostAndIsRemovedAtTheEnd() {
        int shows = AdEventReporter.getShowCount();
        AdCard card = insert("{\"id\":11,\"type\":1,\"adId\":\"splash-1\",\"platform\":\"b229\"}");
        tracker.open(card, tracker.getModel(card));
        idle();
        assertEquals(2, content().getChildCount());
        assertEquals(AdCard.SplashCallbackState.SHOWING, card.getLastEvent());
        assertEquals(shows + 1, AdEventReporter.getShowCount());

        idleFor(6000);
        assertEquals(AdCard.SplashCallbackState.IDLE, card.getLastEvent());
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void splashLoadedWithoutAHostGoesOnTheTopActivityAndIsSkippable() {
        AdCard card = insert("{\"id\":12,\"type\":1,\"adId\":\"splash-2\",\"platform\":\"b14\"}");
        tracker.load(card);
        idle();
        assertEquals(2, content().getChildCount());
        ViewGroup container = (ViewGroup) content().getChildAt(1);
        ViewGroup ad = (ViewGroup) container.getChildAt(container.getChildCount() - 1);
        ad.performClick();
        assertEquals(AdCard.SplashCallbackState.CLICKED, card.getLastEvent());
        ad.findViewWithTag("close").performClick();
        assertEquals(AdCard.SplashCallbackState.IDLE, card.getLastEvent());
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void bannerFromTheGameShowsAndClosesByItsCloseButton() {
        AdCard card = insert("{\"id\":21,\"type\":2,\"key\":\"banner\",\"adId\":\"banner-1\",\"platform\":\"b227\"}");
        ads.GameAds.show();
        idle();
        assertEquals(AdCard.SplashCallbackState.SHOWN, card.getLastEvent());
        assertSame(card, ads.GameAds.getCurrent());
        ViewGroup container = (ViewGroup) content().getChildAt(1);
        ViewGroup ad = (ViewGroup) container.getChildAt(0);

        ad.performClick();
        assertEquals(AdCard.SplashCallbackState.CLICKED, card.getLastEvent());
        ad.findViewWithTag("close").performClick();
        assertEquals(AdCard.SplashCallbackState.CLOSED, card.getLastEvent());
        assertNull(ads.GameAds.getCurrent());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void theGamesBannerOutlivesAnotherScreensDestroyAndGoesWithTheGameScreen() {
        insert("{\"id\":25,\"type\":2,\"key\":\"banner\",\"adId\":\"banner-6\",\"platform\":\"b227\"}");
        ads.GameAds.show();
        idle();
        ViewGroup container = (ViewGroup) content().getChildAt(1);
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        idle();
        assertSame(content(), container.getParent());
        screen.pause().stop().destroy();
        assertNull(container.getParent());
    }

    @Test
    public void closingABannerCardClearsTheBannersOnScreen() {
        AdCard shown = insert("{\"id\":23,\"type\":2,\"adId\":\"banner-4\",\"platform\":\"b227\"}");
        tracker.open(shown, tracker.getModel(shown));
        idle();
        assertEquals(2, content().getChildCount());

        AdCard closing = insert("{\"id\":24,\"type\":2,\"adId\":\"banner-5\",\"platform\":\"b38\"}");
        tracker.close(closing);
        assertEquals(AdCard.SplashCallbackState.CLOSED, closing.getLastEvent());
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void rewardVideoWatchedToTheEndRewardsThroughTheFlowController() {
        AdCard card = insert("{\"id\":31,\"type\":5,\"key\":\"reward\",\"adId\":\"reward-1\",\"platform\":\"h187\"}");
        final boolean[] rewarded = new boolean[1];
        AdListenerRegistry.getInstance().listenersByKey.put("reward", new RecordingListener() {
            @Override
            public void onLoaded(AdCard adSlot, AdController controller) {
                controller.listener = new RecordingFlow() {
                    @Override
                    public void onReward() {
                        rewarded[0] = true;
                    }
                };
            }
        });
        tracker.open(card, tracker.getModel(card));
        idle();
        assertEquals(AdCard.SplashCallbackState.SHOWN, card.getLastEvent());
        ViewGroup video = (ViewGroup) content().getChildAt(1);

        idleFor(15000);
        video.findViewWithTag("close").performClick();
        assertTrue(rewarded[0]);
        assertEquals(AdCard.SplashCallbackState.CLOSED.ordinal(), AdBridge.resolveStatus(31));
        assertEquals(1, content().getChildCount());
    }

    @Test
    public void rewardVideoClosedEarlyFailsWithoutReward() {
        AdCard card = insert("{\"id\":32,\"type\":5,\"key\":\"reward2\",\"adId\":\"reward-2\",\"platform\":\"h187\"}");
        final boolean[] rewarded = new boolean[1];
        final String[] failure = new String[1];
        tracker.open(card, tracker.getModel(card));
        idle();
        AdController controller = tracker.getController(card);
        controller.listener = new RecordingFlow() {
            @Override
            public void onReward() {
                rewarded[0] = true;
            }
        };
        card.setListener((c, state, message) -> {
            if (state == AdCard.SplashCallbackState.FAILED) {
                failure[0] = message;
            }
        });
        ((ViewGroup) content().getChildAt(1)).findViewWithTag("close").performClick();
        assertFalse(rewarded[0]);
        assertEquals("b111|b92", failure[0]);
        assertEquals(AdCard.SplashCallbackState.FAILED.ordinal(), AdBridge.resolveStatus(32));
    }

    @Test
    public void adsWithoutAnAdIdFailAndLeaveNothingOnScreen() {
        AdCard splash = insert("{\"id\":13,\"type\":1,\"platform\":\"b229\"}");
        final boolean[] failed = new boolean[1];
        splash.setListener((c, state, message) -> failed[0] |= state == AdCard.SplashCallbackState.FAILED);
        tracker.open(splash, tracker.getModel(splash));
        idle();
        assertTrue(failed[0]);
        assertEquals(AdCard.SplashCallbackState.IDLE, splash.getLastEvent());

        AdCard banner = insert("{\"id\":22,\"type\":2,\"platform\":\"b227\"}");
        tracker.open(banner, tracker.getModel(banner));
        idle();
        assertEquals(AdCard.SplashCallbackState.FAILED, banner.getLastEvent());

        AdCard reward = insert("{\"id\":33,\"type\":5,\"platform\":\"h37\"}");
        tracker.load(reward);
        idle();
        assertEquals(AdCard.SplashCallbackState.LOAD_FAILED, reward.getLastEvent());
        ViewGroup bannerContainer = (ViewGroup) content().getChildAt(1);
        assertEquals(2, content().getChildCount());
        assertEquals(0, bannerContainer.getChildCount());
    }

    @Test
    public void oneShotListenersByIdGoWhenTheAdsTurnIsOverListenersByKeyStay() {
        AdCard card = insert("{\"id\":14,\"type\":1,\"key\":\"start\",\"adId\":\"splash-3\",\"platform\":\"b229\"}");
        final int[] shows = new int[2];
        AdListenerRegistry.getInstance().listenersById.put(14, new RecordingListener() {
            @Override
            public void onShow(AdCard adSlot) {
                shows[0]++;
            }
        });
        AdListenerRegistry.getInstance().listenersByKey.put("start", new RecordingListener() {
            @Override
            public void onShow(AdCard adSlot) {
                shows[1]++;
            }
        });
        tracker.open(card, tracker.getModel(card));
        idleFor(7000);
        assertEquals(1, shows[0]);
        assertFalse(AdListenerRegistry.getInstance().listenersById.containsKey(14));

        tracker.open(card, tracker.getModel(card));
        idleFor(7000);
        assertEquals(1, shows[0]);
        assertEquals(1, shows[1]);
        AdListenerRegistry.getInstance().listenersByKey.remove("start");
    }

    /** A listener of the registry that does nothing unless a test overrides a method. */
    public static class RecordingListener implements AdListenerRegistry.AdListener {
        @Override
        public void onShow(AdCard adSlot) {
        }

        @Override
        public void onLoaded(AdCard adSlot, AdController controller) {
        }

        @Override
        public void onClose(AdCard adSlot) {
        }

        @Override
        public void onClicked(AdCard adSlot) {
        }

        @Override
        public void onExpose(AdCard adSlot) {
        }
    }

    /** A flow-controller listener that does nothing unless a test overrides a method. */
    public static class RecordingFlow implements AdController.FlowListener {
        @Override
        public void onLoaded() {
        }

        @Override
        public void onResult(boolean result) {
        }

        @Override
        public void onShow() {
        }

        @Override
        public void onClose() {
        }

        @Override
        public void onError() {
        }

        @Override
        public void onReward() {
        }

        @Override
        public void onDataReady(AdData data) {
        }

        @Override
        public void onDataClosed(AdData data) {
        }
    }
}
