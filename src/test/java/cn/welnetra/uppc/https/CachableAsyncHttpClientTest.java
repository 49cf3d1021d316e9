/*
 * Checks that a GET sent through CachableAsyncHttpClient puts its parameter map in the query
 * string. A throwaway server echoes back the request line it received inside a JSON body. The
 * listener's success or error result is collected and compared, with the main looper idled while
 * waiting.
 */
package cn.welnetra.uppc.https;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import cn.welnetra.uppc.ConstsServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CachableAsyncHttpClientTest {

    @Test
    public void aGetWithParamsSendsThemInTheQuery() throws Exception {
        // answers with the request line it received
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // getRequestURI() keeps the query, so the echo shows exactly what the client put
                // on the wire.
                byte[] body = ("{\"request\": \"" + exchange.getRequestMethod() + " " + exchange.getRequestURI() + "\"}").getBytes();
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(body);
                }
            }
        });
        server.start();
        final List<String> results = new ArrayList<>();
        // A single-entry map keeps the expected query deterministic; with several entries the
        // order would depend on the map.
        new CachableAsyncHttpClient().sendRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/consts",
                Collections.<String, Object>singletonMap("mapId", "003"), new CachableAsyncHttpClient.Listener() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        // optString returns an empty string if the echo field is missing, so a
                        // malformed reply would fail the assertion rather than throw.
                        results.add(response.optString("request"));
                    }

                    @Override
                    public void onError(String error) {
                        results.add(error);
                    }
                });
        // waitFor idles the main looper while polling, so the callback arrives whether it is
        // called on a worker thread or posted to the main thread.
        ConstsServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !results.isEmpty();
            }
        });
        // The server stops only after the answer arrives, so the request is never cut off
        // mid-flight.
        server.stop(0);
        // The exact string means the method was GET, and the parameter went into the query and
        // nowhere else.
        assertEquals("[GET /consts?mapId=003]", results.toString());
    }
}
