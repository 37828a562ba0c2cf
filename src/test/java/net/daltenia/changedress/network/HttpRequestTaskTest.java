/*
 * Runs HttpRequestTask against a JDK HttpServer on a free loopback port. It checks redirects,
 * cookie and Referer forwarding, refetching of a response whose body says must-revalidate, and the
 * result of a refused connection. Each context writes a body the assertions read back, and the
 * fetches counter, shared by /r and /s, counts server hits. fetch turns the task's callback into a
 * blocking future formatted as status, tag and body.
 */
package net.daltenia.changedress.network;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class HttpRequestTaskTest {
    /**
     * Port 0 asks the system for a free port; base can read it back before start because create
     * has already bound the socket.
     */
    private final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    private final String base = "http://127.0.0.1:" + server.getAddress().getPort();
    private int fetches;

    private static void reply(HttpExchange ex, int status, String body) throws IOException {
        // A length of -1 tells HttpServer that no body follows; the redirect handlers use it for
        // their empty replies.
        ex.sendResponseHeaders(status, body.isEmpty() ? -1 : body.length());
        ex.getResponseBody().write(body.getBytes());
        ex.close();
    }

    public HttpRequestTaskTest() throws IOException {
        server.createContext("/a", ex -> {
            ex.getResponseHeaders().add("Set-Cookie", "sid=7");
            ex.getResponseHeaders().add("Location", base + "/b");
            reply(ex, 302, "");
        });
        server.createContext("/b", ex -> reply(ex, 200,
                ex.getRequestHeaders().getFirst("Cookie") + " " + ex.getRequestHeaders().getFirst("Referer")));
        server.createContext("/r", ex -> reply(ex, 200, ++fetches == 1 ? "must-revalidate" : "fresh"));
        server.createContext("/c", ex -> {
            ex.getResponseHeaders().add("Location", "/b");
            reply(ex, 301, "");
        });
        server.createContext("/s", ex -> reply(ex, 200, "no-cache, must-revalidate " + ++fetches));
        server.start();
    }

    private static String fetch(String url) throws Exception {
        CompletableFuture<String> done = new CompletableFuture<>();
        // A 20-second bound on the future makes a callback that never fires fail the test instead
        // of hanging it.
        new HttpRequestTask(url, (status, body, tag) -> done.complete(status + " " + tag + " " + body), (byte) 0).start();
        return done.get(20, TimeUnit.SECONDS);
    }

    @Test
    public void followsRedirectWithCookieAndReferrer() throws Exception {
        // /a answers 302 with a cookie and Location /b, and /b echoes the Cookie and Referer
        // headers, so this body proves both were carried across the redirect.
        assertEquals("200 1 sid=7 " + base + "/a", fetch(base + "/a"));
    }

    @Test
    public void fetchesMustRevalidateAgain() throws Exception {
        // The first /r body says must-revalidate, so a second request follows, as fetches reaching
        // 2 shows, and only the fresh body is delivered.
        assertEquals("200 1 fresh", fetch(base + "/r"));
        assertEquals(2, fetches);
    }

    @Test
    public void revalidatesOnceAndFollowsARelativeLocation() throws Exception {
        // The /s body says must-revalidate every time, yet the count ends at 2, so the task
        // refetches only once; /c sends a relative Location and no cookie, so the echoed Cookie is
        // null.
        assertEquals("200 1 no-cache, must-revalidate 2", fetch(base + "/s"));
        assertEquals("200 1 null " + base + "/c", fetch(base + "/c"));
    }

    @Test
    public void unreachableGivesStatusZeroAndMessage() throws Exception {
        // Binding port 0 and closing the socket gives a port with no listener, so the request is
        // refused and the task reports status 0 with the exception message.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        assertEquals("0 1 Connection refused", fetch("http://127.0.0.1:" + closed.getLocalPort() + "/"));
    }
}
