package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteException;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.onetrack.cache.AsyncExecutor;
import com.xiaomi.onetrack.cache.ConfigHolder;
import com.xiaomi.onetrack.cache.EventCache;
import com.xiaomi.onetrack.cache.EventUploader;
import com.xiaomi.onetrack.cache.RecordFile;
import com.xiaomi.onetrack.cache.RetryReceiver;
import com.xiaomi.onetrack.cache.SimpleAsyncExecutor;
import com.xiaomi.onetrack.cleanup.EventStore;
import com.xiaomi.onetrack.core.ActionReceiver;
import com.xiaomi.onetrack.crypto.CloudConfig;
import com.xiaomi.onetrack.database.ConfigManager;
import com.xiaomi.onetrack.database.StrategyManager;
import com.xiaomi.onetrack.network.HttpHelper;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.task.SchedulerReceiver;
import com.xiaomi.onetrack.task.TaskScheduler;
import com.xiaomi.onetrack.util.ConfigPrefs;
import com.xiaomi.onetrack.util.oaid.OaidManager;
import com.xiaomi.onetrack.worker.HandlerThreadHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The analytics SDK's jobs from the start (MyApplication creates the OneTrack facade), each run
 * until it is done or stops at a hidden string (README), with a loopback server as the
 * analytics server (the stored server URL setting points at it).
 */
@RunWith(RobolectricTestRunner.class)
public class OneTrackJobsTest {
    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            byte[] answer = "{\"code\":0}".getBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        ConfigPrefs.setServerUrl("http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Waits until the SDK's worker threads have run what is queued on them. */
    private static void drain() throws Exception {
        for (int round = 0; round < 2; round++) {
            CountDownLatch a = new CountDownLatch(3);
            AsyncExecutor.post(a::countDown);
            SimpleAsyncExecutor.post(a::countDown);
            HandlerThreadHelper.post(a::countDown);
            assertTrue(a.await(10, TimeUnit.SECONDS));
        }
    }

    private static List<ShadowLog.LogItem> logsOf(String className) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.contains(className)).collect(Collectors.toList());
    }

    @Test
    public void j1TrackFromPlatformSdkBuildsEnvelopeAndStopsAtCacheTable() throws Exception {
        assertNotNull(OneTrack.getInstance());
        assertEquals("", ConfigPrefs.getUuid());
        DataCollectFactory.getInstance().trackNum(new OneTrackNumBean.Builder().num(2047).step("1").build());
        drain();
        // the envelope was built (it made the install id) and EventSaveTask met the cache table, whose DDL is hidden
        assertFalse(ConfigPrefs.getUuid().isEmpty());
        assertTrue(logsOf("EventSaveTask").stream().anyMatch(l -> l.throwable instanceof SQLiteException));
    }

    @Test
    public void j2UploadStaysClosedWithoutExchangedKeys() throws Exception {
        EventUploader.getInstance().dispatchUpload(0, true);
        Thread.sleep(300);
        drain();
        assertFalse(logsOf("RetryHandlerh14handleMessage").isEmpty());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void j3TrackingUrlsWaitForNetwork() throws Exception {
        TaskScheduler scheduler = TaskScheduler.getInstance();
        Looper looper = TaskScheduler.getHandler(scheduler).getLooper();
        scheduler.triggerUpload();
        shadowOf(looper).idleFor(Duration.ofSeconds(70));
        Thread.sleep(300);
        assertFalse(logsOf("UploadWorkerh14canUpload").isEmpty());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void j4FileCacheStopsAtItsDatePattern() {
        assertThrows(LinkageError.class, () -> RecordFile.upload((event, time) -> { }));
    }

    @Test
    public void j5HousekeepingStopsAtTheTables() throws Exception {
        EventCache.getInstance().postInit();
        EventStore.getInstance().scheduleInit();
        drain();
        assertTrue(logsOf("OldRecordCleanerh14run").get(0).msg.contains(SQLiteException.class.getName()));
        assertTrue(logsOf("ExpiredEventCleanerh14run").get(0).msg.contains(SQLiteException.class.getName()));
    }

    @Test
    public void j6RemoteConfigAsksTheServerButCannotReadTheAnswer() throws Exception {
        ConfigManager.fetchConfigAsync();
        drain();
        assertFalse(logsOf("ConfigManagerh14needsRefresh").isEmpty());
        assertTrue(requests.isEmpty());
        FutureTask<Void> refresh = new FutureTask<>(ConfigManager::refreshConfig, null);
        AsyncExecutor.post(refresh);
        refresh.get(20, TimeUnit.SECONDS);
        assertEquals(List.of("GET /track/config"), requests);
        assertEquals("", ConfigPrefs.getConfig());
    }

    @Test
    public void j7StrategyRequestReachesTheServer() throws Exception {
        FutureTask<Void> fetch = new FutureTask<>(() -> StrategyManager.fetchStrategies(List.of("notice")), null);
        AsyncExecutor.post(fetch);
        fetch.get(20, TimeUnit.SECONDS);
        assertEquals(List.of("GET /"), requests);
    }

    @Test
    public void j8KeyExchangeStopsBeforeTheServer() {
        String[] tokens = CloudConfig.getInstance().getTokens();
        assertEquals("", tokens[0]);
        assertEquals("", tokens[1]);
        assertTrue(requests.isEmpty());
    }

    @Test
    public void j9ReceiversNetworkAndDeviceIds() throws Exception {
        drain();
        Application app = RuntimeEnvironment.getApplication();
        List<Class<?>> receivers = shadowOf(app).getRegisteredReceivers().stream()
                .map(w -> (Class<?>) w.broadcastReceiver.getClass()).collect(Collectors.toList());
        // the start registers its receivers once (on the first application of this JVM); receivers
        // of the manifest (other parts) are registered with every application
        receivers.removeIf(c -> !c.getName().startsWith("com.xiaomi.onetrack"));
        if (!receivers.isEmpty()) {
            assertTrue(receivers.containsAll(List.of(ActionReceiver.class, ConfigHolder.class, RetryReceiver.class, SchedulerReceiver.class)));
        }
        assertEquals(OneTrack.NetType.UNKNOWN, NetworkUtils.getNetType(app));
        assertFalse(HttpHelper.isReachable("http://127.0.0.1:" + server.getAddress().getPort() + "/t"));
        FutureTask<String> oaid = new FutureTask<>(() -> OaidManager.getInstance().getOaid(app));
        AsyncExecutor.post(oaid);
        assertEquals("", oaid.get(10, TimeUnit.SECONDS));
    }
}
