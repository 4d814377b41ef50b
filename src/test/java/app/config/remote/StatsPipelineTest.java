package app.config.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.qq.e.base.IBase;
import com.sun.net.httpserver.HttpServer;
import com.y.analytics.AnalyticsManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.analytics.stats.AnalyticsReset;
import app.assets.unpack.PrefsStore;
import app.config.cache.ConfigCache;
import storage.sqlite.EventStore;

/**
 * The statistics pipeline from the start (PluginManager's init starts it, AnalyticsManager's events
 * feed it through AnalyticsTracker), uploading to a loopback server that the stored upload URL points at.
 */
@RunWith(RobolectricTestRunner.class)
public class StatsPipelineTest {
    private HttpServer server;
    private final BlockingQueue<JSONArray> uploads = new LinkedBlockingQueue<>();
    private volatile int answer = 200;

    /** A screen of the ad network's own (its marker interface). */
    public static class NetworkScreen extends Activity implements IBase {
    }

    @BeforeClass
    public static void freshManagers() throws Exception {
        AnalyticsReset.reset();
    }

    @Before
    public void startServer() throws Exception {
        AnalyticsReset.awaitStartRequests();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                in.transferTo(body);
                uploads.add(new JSONObject(body.toString(StandardCharsets.UTF_8.name())).getJSONArray("events"));
            } catch (Exception e) {
                uploads.add(new JSONArray());
            }
            exchange.sendResponseHeaders(answer, -1);
            exchange.close();
        });
        server.start();
        PrefsStore.putString(EventStore.KEY_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/stats");
    }

    @After
    public void stopServer() throws Exception {
        server.stop(0);
        AnalyticsReset.reset();
    }

    private static HashMap<String, String> params(String key, String value) {
        HashMap<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    @Test
    public void eventsGetCommonParamsAndUploadOnceThirtyArePending() throws Exception {
        assertTrue(StatsPipeline.getInstance().initialized);
        // The start's own events (register, launch, the ad-config sync's answer) are already pending, once each.
        assertEquals(3, EventStore.getInstance().pendingCount());
        for (int i = 3; i < 29; i++) {
            AnalyticsManager.getInstance().event(RuntimeEnvironment.getApplication(), "level_up", params("level", "" + i));
        }
        assertEquals(29, EventStore.getInstance().pendingCount());
        AnalyticsManager.getInstance().event(RuntimeEnvironment.getApplication(), "level_up", params("level", "29"));

        JSONArray batch = uploads.poll(10, TimeUnit.SECONDS);
        assertEquals(30, batch.length());
        JSONObject last = batch.getJSONObject(29).getJSONObject("params");
        assertEquals("29", last.getString("level"));
        assertEquals("level_up", last.getString("h105"));
        assertEquals(batch.getJSONObject(28).getJSONObject("params").getInt("b219") + 1, last.getInt("b219"));
        assertTrue(last.has("model"));
    }

    @Test
    public void eventsBeforeInitWaitAndRealtimeOnesGoAtOnce() throws Exception {
        AnalyticsReset.reset();
        PrefsStore.putString(EventStore.KEY_URL, "http://127.0.0.1:" + server.getAddress().getPort() + "/stats");
        PrefsStore.putString(StatsEventLists.KEY_REALTIME, "pay_ok");
        PrefsStore.putString(StatsEventLists.KEY_MERGED, "ad_tick");
        StatsPipeline pipeline = StatsPipeline.getInstance();
        pipeline.trackEvent("early", params("a", "1"));
        assertEquals(0, EventStore.getInstance().pendingCount());
        pipeline.init(RuntimeEnvironment.getApplication());
        // The start hands the waiting event on and flushes it.
        assertEquals("early", uploads.poll(10, TimeUnit.SECONDS).getJSONObject(0).getString("event"));

        pipeline.trackEvent("ad_tick", params("a", "1"));
        pipeline.trackEvent("ad_tick", params("a", "1"));
        assertEquals(2, PrefsStore.getInt("stats_merged_count_ad_tick", 0));
        pipeline.trackEvent("pay_ok", params("amount", "6"));
        JSONArray sent = uploads.poll(10, TimeUnit.SECONDS);
        assertEquals("pay_ok", sent.getJSONObject(0).getString("event"));
        assertEquals(0, EventStore.getInstance().pendingCount());
    }

    @Test
    public void switchedOffOrRestrictedEventsAreDropped() {
        StatsPipeline pipeline = StatsPipeline.getInstance();
        int before = EventStore.getInstance().pendingCount();
        PrefsStore.putString("b141", "b79");
        PrefsStore.putString(StatsEventLists.KEY_BLOCKED, "allowed");
        StatsEventLists.getInstance().load();
        pipeline.trackEvent("other", params("a", "1"));
        pipeline.trackEvent("allowed", params("a", "1"));
        assertEquals(before + 1, EventStore.getInstance().pendingCount());

        PrefsStore.putString("b141", "");
        PrefsStore.putInt(ConfigCache.KEY_STATUS, 0);
        ConfigCache.getInstance().load();
        pipeline.trackEvent("any", params("a", "1"));
        assertEquals(before + 1, EventStore.getInstance().pendingCount());
    }

    @Test
    public void networkScreenTimeIsReportedAndAFailedUploadKeepsTheEvents() throws Exception {
        answer = 500;
        // The start hands the screen's resume and pause on to AnalyticsTracker, whose AppState
        // tells the pipeline that the screen started and stopped.
        org.robolectric.android.controller.ActivityController<NetworkScreen> screen =
                Robolectric.buildActivity(NetworkScreen.class).setup();
        Thread.sleep(20);
        screen.pause();

        JSONArray batch = uploads.poll(10, TimeUnit.SECONDS);
        JSONObject report = batch.getJSONObject(batch.length() - 1);
        assertEquals(ReportStore.SESSION_EVENT, report.getString("event"));
        assertTrue(report.getJSONObject("params").getInt("duration") > 0);
        for (int i = 0; i < 50 && EventStore.getInstance().pendingCount() == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(batch.length(), EventStore.getInstance().pendingCount());
    }
}
