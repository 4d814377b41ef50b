package app.ad.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import app.analytics.stats.AnalyticsReset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import ad.bridge.listener.splash.init.AdInitializer;
import app.ad.sdk.dispatch.unpack.UrlHelper;
import app.assets.unpack.PrefsStore;

/**
 * Ad-config sync as the start runs it (AdInitializer), against a loopback server that the
 * server-URL setting points at: the encrypted config (POST) and the key list (GET).
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigSyncerTest {

    private HttpServer server;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    private static String encrypt(String text) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest("b19".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    @Before
    public void setUp() throws Exception {
        final String config = encrypt("{\"status\":1}");
        final String keys = encrypt("k1b207k2");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            byte[] body = ("POST".equals(exchange.getRequestMethod()) ? "{\"b186\":\"" + config + "\"}" : keys)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        PrefsStore.putString(UrlHelper.KEY_HOST, "http://127.0.0.1:" + server.getAddress().getPort());
        ConfigSyncer.config = null;
        ConfigSyncer.loadedKeys.clear();
    }

    @After
    public void tearDown() throws Exception {
        server.stop(0);
        AnalyticsReset.reset();
    }

    @Test
    public void configAndKeysAreFetchedDecryptedAndKept() throws Exception {
        AdInitializer.setUp();
        long end = System.currentTimeMillis() + 10000;
        while ((ConfigSyncer.config == null || ConfigSyncer.loadedKeys.size() < 2) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        Thread.sleep(300); // the answers' analytics events end the callbacks
        assertNotNull(ConfigSyncer.config);
        assertEquals("{\"status\":1}", PrefsStore.getString("b173", ""));
        assertTrue(ConfigSyncer.loadedKeys.containsKey("k1"));
        assertTrue(ConfigSyncer.loadedKeys.containsKey("k2"));
        assertEquals("k1b207k2", PrefsStore.getString("b79", ""));
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("POST /b81/b26")));
        assertTrue(requests.toString(), requests.stream().anyMatch(r -> r.startsWith("GET /b45/b68")));
    }
}
