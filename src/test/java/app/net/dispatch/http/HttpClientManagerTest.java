package app.net.dispatch.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The HTTP client against a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientManagerTest {

    private HttpServer server;
    private String base;
    private final List<String> seen = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body;
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                body = out.toByteArray();
            }
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + new String(body, StandardCharsets.UTF_8));
            byte[] answer = body.length > 0 ? body : "pong".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void syncAndAsyncRequestsReachTheServer() throws Exception {
        HttpClientManager http = HttpClientManager.getInstance();

        HttpResponse get = http.getSimple(base);
        assertEquals(200, get.getCode());
        assertEquals("pong", get.getBodyString());

        HttpResponse post = http.postString(base, "hello");
        assertEquals("hello", post.getBodyString());
        assertEquals("bytes", http.postBytes(base, "bytes".getBytes()).getBodyString());
        assertArrayEquals("raw".getBytes(), http.postBinaryForBytes(base, "raw".getBytes()).getBodyBytes());

        CountDownLatch done = new CountDownLatch(2);
        HttpResponse[] async = new HttpResponse[2];
        http.getAsync(base, null, r -> { async[0] = r; done.countDown(); }, "t1");
        http.postStringAsync(base, "later", r -> { async[1] = r; done.countDown(); }, "t2");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("pong", async[0].getBodyString());
        assertEquals("later", async[1].getBodyString());
        assertTrue(seen.contains("POST /api later"));
    }

    @Test
    public void failedAsyncRequestAnswersMinusOne() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        CountDownLatch done = new CountDownLatch(1);
        HttpResponse[] result = new HttpResponse[1];
        HttpClientManager.getInstance().getAsync("http://127.0.0.1:" + closedPort + "/x", null,
                r -> { result[0] = r; done.countDown(); }, "t");
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(-1, result[0].getCode());
    }

    @Test
    public void buildUrlWritesEachParameterOnce() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("a", "1");
        params.put("b", "2");
        String url = HttpClientManager.getInstance().buildUrl("http://127.0.0.1/p", params);
        String expected = "http://127.0.0.1/p"
                + HexDecryptUtils.decrypt(new byte[]{}, 29) + "a" + Base64DecryptUtils.decrypt(new byte[]{}, 87) + "1"
                + HexDecryptUtils.decrypt(new byte[]{}, 66) + "b" + Base64DecryptUtils.decrypt(new byte[]{}, 182) + "2";
        assertEquals(expected, url);
    }
}
