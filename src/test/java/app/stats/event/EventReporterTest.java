package app.stats.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.analytics.stats.AnalyticsReset;
import app.assets.unpack.PrefsStore;
import crash.client.CrashReportClient;
import storage.sqlite.EventStore;

/**
 * The vendor-statistics reporter (started by the plugin from the start), its timed and session
 * events, and the crash client's reports, which reach the app's statistics server (loopback).
 */
@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {
    private HttpServer server;
    private final BlockingQueue<JSONObject> uploads = new LinkedBlockingQueue<>();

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
                uploads.add(new JSONObject(body.toString(StandardCharsets.UTF_8.name())));
            } catch (Exception e) {
                uploads.add(new JSONObject());
            }
            exchange.sendResponseHeaders(200, -1);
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

    private static List<Object> lastCall() {
        return MobclickAgent.calls.get(MobclickAgent.calls.size() - 1);
    }

    @Test
    public void timedAndSessionEventsCarryTimeAndCommonParams() {
        EventReporter.reportTimedEvent("update_done", 12);
        Map<?, ?> timed = (Map<?, ?>) lastCall().get(2);
        assertEquals("update_done", lastCall().get(1));
        assertEquals(12, timed.get("b182"));
        assertTrue(timed.containsKey("h2"));

        EventReporter.reportSessionEvent("b186");
        Map<?, ?> session = (Map<?, ?>) lastCall().get(2);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), session.get("b194"));
    }

    @Test
    public void crashLogReachesTheStatisticsServer() throws Exception {
        CrashReportClient client = new CrashReportClient();
        client.onLogGenerated(new File("crash-logs"), "launch-7");

        JSONObject event = uploads.poll(10, TimeUnit.SECONDS).getJSONArray("events").getJSONObject(0);
        assertEquals("b212", event.getString("event"));
        assertEquals("launch-7", event.getJSONObject("params").getString("b24"));
        // The crash SDK's own class is named by a hidden string: no extra info.
        assertNull(client.onGetCallbackInfo("b80", true));
    }

    @Test
    public void longTimesAreCappedAtForty() {
        EventReporter.reportTimedEvent("slow", 300);
        Map<?, ?> timed = (Map<?, ?>) lastCall().get(2);
        assertEquals(40, timed.get("h97"));
        assertEquals("h13", timed.get("h126"));
    }
}
