package ad.bridge.listener.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.reward.video.MediationAdapter;

/**
 * The ad engine's own jobs from the start (MyApplication starts the engine and its adapter): the
 * adapter's dispatch by platform, waiting for the SDK; the flow controller and the listener
 * registry; the event record.
 */
@RunWith(RobolectricTestRunner.class)
public class AdEngineTest extends AdEngineTestBase {

    @Test
    public void adapterWaitsForTheSdkThenDispatchesByPlatform() {
        MediationAdapter agents = MediationAdapter.getInstance();
        agents.baseInitAgent.initialized = false;
        AdCard card = insert("{\"id\":41,\"type\":2,\"adId\":\"banner-2\",\"platform\":\"h148\"}");
        tracker.load(card);
        idle();
        assertEquals(0, card.getEventCount());

        agents.baseInitAgent.initialized = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(AdCard.SplashCallbackState.SHOWN, card.getLastEvent());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void aDelayedLoadIsDispatchedOnceTheDelayIsOver() {
        MediationAdapter agents = MediationAdapter.getInstance();
        agents.setDelayLoadAdTime(1);
        AdCard card = insert("{\"id\":44,\"type\":2,\"adId\":\"banner-5\",\"platform\":\"h148\"}");
        tracker.load(card);
        idle();
        assertEquals(0, card.getEventCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(AdCard.SplashCallbackState.SHOWN, card.getLastEvent());
    }

    @Test
    public void platformsWithoutAnAgentCallFailTheCard() {
        AdCard card = insert("{\"id\":42,\"type\":2,\"adId\":\"x\",\"platform\":\"unknown\"}");
        tracker.load(card);
        assertEquals(AdCard.SplashCallbackState.FAILED, card.getLastEvent());
        assertEquals("h214", card.getLastMessage());
        tracker.open(card, tracker.getModel(card));
        assertEquals("h178", card.getLastMessage());
        tracker.close(card);
        assertEquals("b248", card.getLastMessage());
        tracker.getAdapter().clearTimeOutAd(card);
        assertEquals("h202", card.getLastMessage());

        AdCard banner = insert("{\"id\":43,\"type\":2,\"adId\":\"y\",\"platform\":\"h238\"}");
        tracker.getAdapter().clearTimeOutAd(banner);
        assertEquals(0, banner.getEventCount());
    }

    @Test
    public void registeredListenersHearTheFlowAndTheControllerGoesBackToThePool() throws Exception {
        AdCard card = insert("{\"id\":51,\"type\":2,\"adId\":\"banner-3\",\"platform\":\"b227\"}");
        final List<String> heard = new ArrayList<>();
        AdListenerRegistry.getInstance().listenersById.put(51, new AdListenerRegistry.AdListener() {
            @Override
            public void onShow(AdCard adSlot) {
                heard.add("show");
            }

            @Override
            public void onLoaded(AdCard adSlot, AdController controller) {
                heard.add("load");
            }

            @Override
            public void onClose(AdCard adSlot) {
                heard.add("close");
            }

            @Override
            public void onClicked(AdCard adSlot) {
                heard.add("click");
            }

            @Override
            public void onExpose(AdCard adSlot) {
                heard.add("expose");
            }
        });
        tracker.open(card, tracker.getModel(card));
        idle();
        AdController controller = tracker.getController(card);
        assertSame(card, controller.getSlot());
        assertEquals(1, card.getStatus());
        int pooled = AdControllerPool.getInstance().size();
        final AdData[] closed = new AdData[1];
        controller.listener = new ads.reward.video.MediationAdsTest.RecordingFlow() {
            @Override
            public void onDataClosed(AdData data) {
                closed[0] = data;
            }
        };

        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup ad = (ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0);
        tracker.trackClick(51).send();
        ad.findViewWithTag("close").performClick();
        assertEquals(Arrays.asList("expose", "click", "close"), heard);
        assertEquals(0, card.getStatus());
        assertEquals(pooled + 1, AdControllerPool.getInstance().size());

        JSONObject json = new JSONObject(closed[0].toJson());
        assertEquals(1, json.getInt("b69"));
        assertEquals("close", json.getString("b84"));
        assertEquals("51", json.getString("h83"));
        assertEquals("b227", json.getString("h69"));
    }

    @Test
    public void aStoreClearedAndFilledAgainBindsAFreshController() {
        String json = "{\"id\":52,\"type\":2,\"adId\":\"banner-4\",\"platform\":\"b227\"}";
        tracker.getController(insert(json));
        tracker.clear();
        AdCard again = insert(json);
        assertSame(again, tracker.getController(again).getSlot());
    }
}
