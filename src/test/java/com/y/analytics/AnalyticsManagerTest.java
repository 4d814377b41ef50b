package com.y.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import app.analytics.stats.AnalyticsReset;
import app.config.loader.LifecycleServiceImpl;
import storage.sqlite.EventStore;

/**
 * The analytics manager and its listeners: the start hands the application lifecycle to the
 * manager through LifecycleServiceImpl (com.app.registry.ServiceRegistry); it loads com.app.analytics.AnalyticsAdapter and
 * com.midavio.AnalyticsTracker from the asset XML and hands events, levels and pay to them.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsManagerTest {

    @BeforeClass
    public static void freshManagers() throws Exception {
        AnalyticsReset.reset();
    }

    @Before
    public void awaitStart() throws Exception {
        AnalyticsReset.awaitStartRequests();
    }

    @After
    public void dropManagers() throws Exception {
        AnalyticsReset.reset();
    }

    private static List<Object> umengEvents() {
        return MobclickAgent.calls.stream().filter(c -> c.get(0).equals("onEventObject"))
                .map(c -> c.get(1)).collect(Collectors.toList());
    }

    @Test
    public void listenersFromAssetsGetEventsLevelsAndPay() {
        // The first launch reports the register event, then the start event; the start's ad-config
        // sync reports its answer (b100) from the HTTP client's thread.
        List<Object> start = umengEvents();
        assertTrue(start.remove("b100"));
        assertEquals(Arrays.asList("b178", "b82"), start);
        int pending = EventStore.getInstance().pendingCount();

        HashMap<String, String> params = new HashMap<>();
        params.put("stage", "2");
        AnalyticsManager.getInstance().event(RuntimeEnvironment.getApplication(), "stage_clear", params);
        assertEquals("stage_clear", umengEvents().get(3));
        // AnalyticsTracker's statistics pipeline stores it once.
        assertEquals(pending + 1, EventStore.getInstance().pendingCount());

        AnalyticsManager.getInstance().startLevel("7");
        AnalyticsManager.getInstance().pay(6.0, 60.0, 5);
        assertEquals(Arrays.asList("startLevel", "7"), UMGameAgent.calls.get(UMGameAgent.calls.size() - 2));
        assertEquals(Arrays.asList("pay", 6.0, 60.0, 25), UMGameAgent.calls.get(UMGameAgent.calls.size() - 1));
        assertEquals(pending + 2, EventStore.getInstance().pendingCount());
    }

    @Test
    public void registerEventOnlyOnFirstLaunch() throws Exception {
        // A second start of the manager (as a later launch) finds the stored flag.
        AnalyticsReset.reset();
        Application app = RuntimeEnvironment.getApplication();
        LifecycleServiceImpl service = new LifecycleServiceImpl();
        service.onApplicationAttachBaseContext(app, app);
        service.initContext(app);
        assertEquals(Arrays.asList("b82"), umengEvents());
    }

    @Test
    public void accountAndCommonParametersGoWithLaterEvents() throws Exception {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        manager.setAccountId("u-42");
        HashMap<String, Object> common = new HashMap<>();
        common.put("server", "s1");
        manager.trackCommonParameter(common);
        manager.event(RuntimeEnvironment.getApplication(), "shop_open", new HashMap<>());

        java.lang.reflect.Field field = EventStore.class.getDeclaredField("pending");
        field.setAccessible(true);
        List<org.json.JSONObject> pending = (List<org.json.JSONObject>) field.get(EventStore.getInstance());
        org.json.JSONObject params = pending.get(pending.size() - 1).getJSONObject("params");
        assertEquals("shop_open", params.getString("h105"));
        assertEquals("u-42", params.getString("user_id"));
        assertEquals("s1", params.getString("server"));
    }

    @Test
    public void payTypesAreMappedToTheVendorRange() {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        manager.pay(1.0, 10.0, 29);
        manager.pay(1.0, 10.0, 120);
        manager.pay(1.0, "gem", 2, 0.5, 30);
        List<List<Object>> calls = UMGameAgent.calls.subList(UMGameAgent.calls.size() - 3, UMGameAgent.calls.size());
        assertEquals(49, calls.get(0).get(3));
        assertEquals(70, calls.get(1).get(3));
        assertEquals(1, calls.get(2).get(5));
    }
}
