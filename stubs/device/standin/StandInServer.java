// Stand-in for the servers the app names: one loopback HTTP server that the JVM's proxy setting points at.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the servers the app names (pay, update, devlog, stat, plugin): one HTTP server on
 * loopback that the JVM's http.proxyHost/http.proxyPort point at. A proxied request carries the
 * whole URL in its request line; each route answers from that URL alone. Nothing leaves the machine.
 */
public final class StandInServer {
    /** Answers one request; {@code body} is the request body (empty for GET). */
    public interface Route {
        Reply answer(String method, URI uri, String body) throws IOException;
    }

    /** What a route answers: a status, headers and a body. */
    public static final class Reply {
        final int status;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        public Reply(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        public Reply(int status, String body) {
            this(status, body.getBytes(StandardCharsets.UTF_8));
        }

        public Reply header(String name, String value) {
            headers.put(name, value);
            return this;
        }
    }

    private static StandInServer instance;
    /** Routes by host + path prefix, e.g. "update.example/index.php". */
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** Every request answered, as "METHOD url -> status". */
    public final List<String> log = new ArrayList<>();
    private final HttpServer server;

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once and points the JVM's HTTP proxy at it. */
    public static synchronized StandInServer start() throws IOException {
        if (instance == null) {
            instance = new StandInServer();
            PluginServer.register(instance);
            UpdateServer.register(instance);
            StatServer.register(instance);
            DevlogServer.register(instance);
            PayServer.register(instance);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(instance.server.getAddress().getPort()));
        return instance;
    }

    public synchronized void route(String hostAndPath, Route route) {
        routes.put(hostAndPath, route);
    }

    private void handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
        String key = host + uri.getRawPath();
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        Route route = null;
        synchronized (this) {
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                if (key.startsWith(e.getKey())) route = e.getValue();
            }
        }
        Reply reply;
        try {
            reply = route == null ? new Reply(404, "no such page") : route.answer(ex.getRequestMethod(), uri, body);
        } catch (RuntimeException e) {
            reply = new Reply(500, String.valueOf(e));
        }
        String line = "[server] " + ex.getRequestMethod() + " " + uri + " -> " + reply.status;
        synchronized (this) {
            log.add(line);
        }
        System.out.println(line);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            ex.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The value of one query parameter of a URI, or "" when it is absent. */
    public static String param(URI uri, String name) {
        String q = uri.getRawQuery();
        if (q == null) return "";
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            if (k.equals(name)) {
                return java.net.URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }
}
