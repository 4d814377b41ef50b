package app.analytics.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.paybridge.PaySdkBridge;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.yyxx.buin.activity.MainActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

import app.assets.unpack.PrefsStore;

/**
 * The plugin manager's jobs from the start: MyApplication hands the lifecycle to the registered
 * AnalyticsServiceImpl, which hands it to PluginManager (plugins from the asset XML), which times
 * the foreground use through its behaviour tracker.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginJobsTest {

    @BeforeClass
    public static void freshManagers() throws Exception {
        AnalyticsReset.reset();
    }

    @After
    public void dropManagers() throws Exception {
        AnalyticsReset.reset();
    }

    @Test
    public void lifecycleFromStartLoadsPluginsAndReachesThem() throws Exception {
        AnalyticsReset.awaitStartRequests();
        PluginManager manager = PluginManager.getInstance();
        assertSame(RuntimeEnvironment.getApplication(), manager.getApplication());
        assertEquals(1, PaySdkBridge.initCount);
        // The asset XML names com.talmetec.UmengAnalytics; its init starts the vendor SDK with the meta-data key.
        List<Object> init = UMConfigure.calls.get(0);
        assertEquals(Arrays.asList("init", "stats-app-key", "stats-channel"), Arrays.asList(init.get(0), init.get(1), init.get(4)));

        HashMap<String, String> params = new HashMap<>();
        params.put("h118level", "3");
        MobclickAgent.calls.clear();
        manager.event("b21", params);
        assertEquals("onEventObject", MobclickAgent.calls.get(0).get(0));
        assertEquals("b21", MobclickAgent.calls.get(0).get(1));
    }

    @Test
    public void usageTimerCountsForegroundSecondsUntilTheHiddenDatePattern() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        screen.pause();

        UsageTimer timer = BehaviorTracker.getInstance().getUsageTimer();
        // AnalyticsServiceImpl alone hands the pause on: the 5 s visit counts once.
        assertEquals(5, timer.sessionSeconds);
        assertEquals(timer.sessionSeconds, timer.totalSeconds);
        assertEquals(timer.totalSeconds, PrefsStore.getLong("b113", 0));
        // Today's seconds need the hidden date pattern (UsageTimer.formatToday): they stop there.
        assertEquals(0, timer.todaySeconds);
    }

    @Test
    public void eventsAreCountedAndMonitoredOnesNotified() {
        PluginManager manager = PluginManager.getInstance();
        List<String> seen = new ArrayList<>();
        manager.registerMonitorEvent(new ArrayList<>(Arrays.asList("b11")));
        manager.setAppointEventListener((event, props) -> seen.add(event + props.get("h182")));

        HashMap<String, String> shown = new HashMap<>();
        shown.put("h182", "banner");
        shown.put("h131", "banner");
        shown.put("b114", "placed");
        manager.event("b11", shown);
        HashMap<String, String> outside = new HashMap<>();
        outside.put("h182", "banner");
        outside.put("h131", "banner");
        outside.put("b114", "h91");
        manager.event("b11", outside);
        manager.event("b12", shown);

        assertEquals(2, manager.queryAdTypeDisPlayCount("banner"));
        assertEquals(1, manager.queryAdTypeDisPlayIgnoreAdOutsideCount("banner"));
        assertEquals(Arrays.asList("b11banner", "b11banner"), seen);
    }

    @Test
    public void activeFlagWithoutConfigIsTheSavedOne() {
        PluginManager manager = PluginManager.getInstance();
        manager.setActiveFlag(2);
        assertEquals(2, manager.getActiveFlag());
        assertTrue(!manager.isQueryEventTrigger("b11"));
    }

    @Test
    public void activityLifecycleFromStartReachesBothManagersSinks() {
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        // LifecycleServiceImpl -> AnalyticsManager -> com.app.analytics.AnalyticsAdapter -> vendor agent.
        assertTrue(MobclickAgent.calls.stream().anyMatch(c -> c.get(0).equals("onResume") && c.get(1) == screen.get()));
        // AnalyticsServiceImpl -> PluginManager -> its behaviour tracker's timer.
        assertTrue(BehaviorTracker.getInstance().getUsageTimer().lastTickMillis > 0);
        screen.pause();
        assertTrue(MobclickAgent.calls.stream().anyMatch(c -> c.get(0).equals("onPause") && c.get(1) == screen.get()));
    }

    @Test
    public void vendorPluginNamesCategoryEventsAndKeepsNumbers() {
        MobclickAgent.calls.clear();
        HashMap<String, String> params = new HashMap<>();
        params.put("b209", "lv");
        params.put("b7", "x");
        params.put("h118n", "5");
        params.put("b198", "dropped");
        PluginManager.getInstance().event("b196", params);
        PluginManager.getInstance().event("plain", new HashMap<>());

        // Only this test's two events count (the start's own background events may come in between).
        List<Object> category = MobclickAgent.calls.stream()
                .filter(c -> "h94lvh177xb226h30".equals(c.get(1))).findFirst().orElseThrow(AssertionError::new);
        java.util.Map<?, ?> props = (java.util.Map<?, ?>) category.get(2);
        assertEquals(5, props.get("h118n"));
        assertTrue(!props.containsKey("b198"));
        assertTrue(MobclickAgent.calls.stream().anyMatch(c -> "plain".equals(c.get(1))));
    }
}
