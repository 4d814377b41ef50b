package app.cache.task.download.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A download the download service enqueues runs in the worker against a loopback server
 * that honours the range request. The worker stops when it opens the file (README).
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {

    public static class Collector {
        final LinkedBlockingQueue<DownloadEvent> events = new LinkedBlockingQueue<>();

        @Subscribe
        public void onEvent(DownloadEvent event) {
            events.add(event);
        }
    }

    private HttpServer server;
    private final List<String> ranges = new CopyOnWriteArrayList<>();
    private volatile int status = 206;
    private final Collector collector = new Collector();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ranges.add(String.valueOf(exchange.getRequestHeaders().getFirst(Base64DecryptUtils.decrypt(new byte[]{}, 55))));
            byte[] body = new byte[4096];
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        EventBus.getDefault().register(collector);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(collector);
        server.stop(0);
    }

    private void enqueue(String name) {
        Application app = RuntimeEnvironment.getApplication();
        DownloadService.DownloadTask task = new DownloadService.DownloadTask(
                "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name);
        task.setFileName(name);
        task.setTag("t");
        task.showNotification = false;
        DownloadService.getInstance(app).enqueue(task);
    }

    @Test
    public void rangeRequestAnsweredWith206PostsTheStartEvent() throws Exception {
        enqueue("big.bin");
        DownloadEvent start = collector.events.poll(10, TimeUnit.SECONDS);
        assertEquals(0, start.status);
        assertEquals(0, start.progress); // a new file starts at 0 %
        // the resume offset of a new file is 0
        assertEquals(Base64DecryptUtils.decrypt(new byte[]{}, 5) + 0 + Base64DecryptUtils.decrypt(new byte[]{}, 220), ranges.get(0));
    }

    @Test
    public void freshDownloadAnsweredWith200PostsTheStartEvent() throws Exception {
        status = 200; // the server ignores the range of a new file and sends it whole
        enqueue("plain.bin");
        assertEquals(0, collector.events.poll(10, TimeUnit.SECONDS).status);
    }

    @Test
    public void errorAnswerIsAnError() throws Exception {
        status = 404;
        enqueue("whole.bin");
        DownloadEvent event = collector.events.poll(10, TimeUnit.SECONDS);
        assertEquals(3, event.status);
        assertTrue(collector.events.isEmpty());
    }
}
