package com.xiaomi.gamecenter.sdk;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.xiaomi.gamecenter.sdk.protocol.SdkServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** A loopback platform server for the tests: answers each path with the JSON put in {@link #answers}, else 404. */
public final class PlatformServer implements AutoCloseable {
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    public final Map<String, String> requests = new ConcurrentHashMap<>();
    private final HttpServer server;

    public PlatformServer(Context context) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String answer = answers.get(path);
            byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        context.getSharedPreferences(SdkServer.PREFS, Context.MODE_PRIVATE).edit()
                .putString(SdkServer.KEY_SERVER_URL, "http://127.0.0.1:" + server.getAddress().getPort()).commit();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
