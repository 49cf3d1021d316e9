/*
 * Loads map constants through CoordinatesManager from the local consts server, then feeds it raw
 * samples. The manager caches them, drops the isolated one, and fuses the rest into a geographic
 * location. load starts the server, builds the manager on its port, requests the map, and blocks
 * until the listener reports once. Every test therefore calls load, and tearDown relies on that to
 * stop the server. Failure codes for an unknown map and an unparsable room are checked too.
 */
package cn.welnetra.uppc.inner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import cn.welnetra.uppc.ConstsServer;
import cn.welnetra.uppc.TALocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CoordinatesManagerTest {

    private HttpServer server;
    /**
     * JUnit creates a new instance for each test, so events start empty every time.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The filter cache and variance window are static and shared, so each test clears them
        // first.
        CoordinatesManager.CACHE_LIST.clear();
        Variance.queue.clear();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The manager's listener has to be set before loadConstellationCoords so the load result is
     * not missed.
     */
    private CoordinatesManager load(File dir, String mapId) throws Exception {
        server = ConstsServer.start(dir);
        CoordinatesManager manager = new CoordinatesManager("key", "127.0.0.1", server.getAddress().getPort(), mapId, "1");
        manager.setListener(new ICoordinatesManagerListener() {
            @Override
            public void onLoadConstellationCoordinatesSuccess() {
                events.add("loaded");
            }

            @Override
            public void onLoadConstellationCoordinatesFailed(int code) {
                events.add("failed " + code);
            }
        });
        manager.loadConstellationCoords(mapId);
        ConstsServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !events.isEmpty();
            }
        });
        return manager;
    }

    @Test
    public void fiveSamplesDropTheIsolatedOneAndFuseTheRestOntoTheRoom() throws Exception {
        CoordinatesManager manager = load(ConstsServer.DATA, "003");
        assertEquals("[loaded]", events.toString());

        // a sample at the origin is not counted at all
        assertNull(manager.getLocationWithCoords(new UppcCoords(new double[]{0, 0, 0}, 1, "a")));
        double[][] samples = {{1, 1, 0}, {1.1, 1, 0}, {5, 5, 0}, {1, 1.1, 0}};
        for (double[] s : samples) {
            // Each of these is cached, and no result comes until the cache is full.
            assertNull(manager.getLocationWithCoords(new UppcCoords(s, 1, "a")));
        }
        // The fused point is the mean of (1, 1), (1.1, 1), (1, 1.1) and (1.1, 1.1), which is
        // (1.05, 1.05).
        TALocation location = manager.getLocationWithCoords(new UppcCoords(new double[]{1.1, 1.1, 0}, 5, "a"));
        // (5, 5) has no neighbour within 0.2 m; the other four are fused to (1.05, 1.05)
        assertEquals(120.7363 + 1.05e-5, location.getCoords().getX(), 1e-9);
        assertEquals(31.2655 + 1.05e-5, location.getCoords().getY(), 1e-9);
        // The location carries the block number of the sample that completed the cache.
        assertEquals(5, location.getBlockNumber());
        // The cache is emptied once a location is produced, so the next five samples start fresh.
        assertEquals(0, CoordinatesManager.CACHE_LIST.size());
    }

    @Test
    public void anUnknownMapFailsTheRequest() throws Exception {
        load(ConstsServer.DATA, "999");
        // The server answers 404 for a missing file, and the listener sees that as code 2.
        assertEquals("[failed 2]", events.toString());
    }

    @Test
    public void aRoomWithoutReferencePointsFailsParsing() throws Exception {
        File dir = Files.createTempDirectory("consts").toFile();
        Files.write(new File(dir, "bad.json").toPath(),
                "{\"constRooms\": {\"1\": {\"LB\": 10, \"LC\": 10}}, \"constCoords\": {}}".getBytes());
        load(dir, "bad");
        assertEquals("[failed 1]", events.toString());
    }
}
