package app.image.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Image loading. The download reaches the loopback server; the disk cache names its file by
 * a digest whose algorithm is hidden (README), so the load ends in onError on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();

    static class Result implements ImageCache.LoadCallback {
        volatile String outcome;
        volatile Thread thread;

        @Override
        public void onSuccess(String url, Bitmap bitmap) {
            thread = Thread.currentThread();
            outcome = "success";
        }

        @Override
        public void onError(String url, String error) {
            thread = Thread.currentThread();
            outcome = "error";
        }
    }

    @Before
    public void setUp() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] body = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            hits.incrementAndGet();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void await(Result result) throws InterruptedException {
        for (int i = 0; i < 200 && result.outcome == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void loadImageDownloadsAndAnswersOnTheMainThread() throws Exception {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
        Result result = new Result();
        ImageCache.getSharedInstance().loadImage(RuntimeEnvironment.getApplication(), url, result);
        await(result);
        assertEquals(1, hits.get());
        assertEquals("error", result.outcome);
        assertSame(Looper.getMainLooper().getThread(), result.thread);
        assertFalse(ImageCache.getSharedInstance().hasDiskCache(url));
    }

    @Test
    public void loadFromDiskWithoutAnEntryFails() throws Exception {
        Result result = new Result();
        ImageCache.getSharedInstance().loadFromDisk("http://127.0.0.1/none.png", result);
        assertEquals("error", result.outcome);
    }
}
