/*
 * Runs a local HTTP server that answers constellation-constant requests from JSON files on disk,
 * and polls for asynchronous results while keeping the paused Robolectric main looper moving.
 * start binds loopback on a free port and serves the path suffix after /consts/ as that name plus
 * .json. It then publishes host:port under TALocationManager.CONSTS_HOST_KEY, so anything that
 * reads that property must run after start.
 */
package cn.welnetra.uppc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * Serves GET /consts/{mapId} from {dir}/{mapId}.json on 127.0.0.1 (404 when absent), as the
 * backend stand-in does, and points the uppc.consts.host setting at it.
 */
public final class ConstsServer {

    public static final File DATA = new File("stubs/server/data/consts");

    public static HttpServer start(final File dir) throws IOException {
        // Port 0 lets the OS choose a free port, so repeated starts never collide; the chosen port
        // is read back from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/consts/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // getPath() excludes the query string, so a request for /consts/003?x=1 still maps
                // to 003.json.
                File file = new File(dir, exchange.getRequestURI().getPath().substring("/consts/".length()) + ".json");
                boolean found = file.isFile();
                byte[] body = found ? Files.readAllBytes(file.toPath())
                        : "{\"httpStatus\":404,\"developerMessage\":\"no consts\"}".getBytes();
                exchange.sendResponseHeaders(found ? 200 : 404, body.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(body);
                }
            }
        });
        server.start();
        System.setProperty(TALocationManager.CONSTS_HOST_KEY, "127.0.0.1:" + server.getAddress().getPort());
        return server;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.call()) {
            if (System.nanoTime() > end) fail("timed out");
            // Without idling, callbacks posted to the main looper would never run, and a condition
            // that waits on them would never become true.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
