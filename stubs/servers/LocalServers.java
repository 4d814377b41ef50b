// Stand-in for the program's servers (hosts that are not rebuilt): the platform SDK's server, the
// statistics upload, the analytics SDK's server, the ad-config server and the real-name check.
// One loopback HTTP server on the port the settings name: it records the path and body of each
// request and answers each with 200 and a plain success ({"code":200}), no per-job data. A test
// alone may set the answer for a path.
package servers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocalServers {
    /** Bodies that reached the server, by path, in order. */
    public final Map<String, List<String>> received = new ConcurrentHashMap<>();
    public final Map<String, String> answers = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** Serves on 127.0.0.1 at the given port (0: a free one). */
    public LocalServers(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(body);
            byte[] answer = answers.getOrDefault(path, "{\"code\":200}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
