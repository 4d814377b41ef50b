package com.telvirix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.transparent.TransparentActivity;
import com.yyxx.buin.activity.MainActivity;

import app.analytics.stats.AnalyticsReset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

import ad.bridge.listener.request.AdCard;
import ad.bridge.listener.request.AdEventTracker;
import adsdk.core.impl.base.GameState;

/**
 * The game engine's static ad calls (AdBridge) on the engine the start set up: the card store,
 * options, show-if-ready, results, status map, page opening and the game's responses.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBridgeTest {

    private MainActivity activity;

    @After
    public void tearDown() throws Exception {
        AnalyticsReset.reset();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AdBridge.initStore();
    }

    @Test
    public void storeOptionsAndResultsFollowTheGamesCalls() {
        AdBridge.insertItem("{\"id\":61,\"key\":\"h243\",\"type\":2,\"adId\":\"n1\",\"platform\":\"b227\"}");
        AdBridge.insertItem("{\"id\":62,\"key\":\"inter\",\"type\":3,\"adId\":\"n2\",\"platform\":\"h37\"}");
        assertEquals(2, AdBridge.getCount());
        assertEquals(62, AdBridge.getValueAt(1));
        assertEquals(AdCard.SplashCallbackState.IDLE.ordinal(), AdBridge.resolveStatus(61));

        assertEquals(0, AdBridge.showAdIfReady("none"));
        AdBridge.setOption("inter", false, 1);
        assertEquals(0, AdBridge.showAdIfReady("inter"));
        assertEquals(0, AdBridge.reportAdResult("inter", "raw"));
        AdBridge.setOptionDefault("inter", true);
        assertEquals(1, AdBridge.reportAdResult("inter", "raw"));

        HashMap<String, String> status = AdBridge.collectStatusMap();
        assertEquals("1", status.get("b84"));
        assertEquals("ad-app-id", status.get("h147"));

        AdBridge.processResponse(0, "{\"h239\":1,\"h28\":\"61\"}");
        assertEquals(AdEventTracker.getInstance().getItem(61).getData(), GameState.getInstance().getLastContent());
        AdBridge.processResponse(3, "not json");
        assertEquals(3, GameState.getInstance().getLastCode());
        assertEquals("not json", GameState.getInstance().getLastContent());

        AdBridge.checkAndReportAd("h243");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, AdBridge.getCount());
        AdBridge.removeEntry("inter");
        assertEquals(0, AdBridge.getCount());
    }

    @Test
    public void loadedAdIsShownAndPagesOpenInTheTransparentScreen() {
        AdBridge.insertItem("{\"id\":71,\"key\":\"rv\",\"type\":5,\"adId\":\"r1\",\"platform\":\"h37\"}");
        AdBridge.refresh();
        shadowOf(Looper.getMainLooper()).idle();
        AdCard card = AdEventTracker.getInstance().getItem(71);
        assertEquals(AdCard.SplashCallbackState.LOADED, card.getLastEvent());
        assertEquals(1, AdBridge.showAdIfReady("rv"));

        AdBridge.openPage("http://127.0.0.1/page");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TransparentActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://127.0.0.1/page", started.getStringExtra("b232"));

        AdBridge.clearAll();
        assertEquals(0, AdBridge.getCount());
        assertNull(AdEventTracker.getInstance().getItem(71));
    }
}
