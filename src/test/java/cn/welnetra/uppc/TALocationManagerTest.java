/*
 * Runs the location manager end to end against map 003 from the local consts server and the audio
 * block assets, and checks the first fused location and its block number. A second test reads the
 * recorded samples directly.
 */
package cn.welnetra.uppc;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import cn.welnetra.uppc.audio.FileRecorder;
import cn.welnetra.uppc.inner.CoordinatesManager;
import cn.welnetra.uppc.inner.Variance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class TALocationManagerTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // The server must be up before init so the consts host property already points at it when
        // the manager loads map data.
        server = ConstsServer.start(ConstsServer.DATA);
        // Both caches are static and outlive a test, so samples from an earlier test would
        // otherwise feed into this test's filter.
        CoordinatesManager.CACHE_LIST.clear();
        Variance.queue.clear();
    }

    @After
    public void tearDown() {
        // Releases the manager created by init so the next test's init builds a new one against
        // its own server.
        TALocationManager.unInit();
        server.stop(0);
    }

    @Test
    public void locationFromTheAssetBlocksReachesTheListener() throws Exception {
        final List<TALocation> locations = new ArrayList<>();
        final List<String> events = new ArrayList<>();
        TALocationManager manager = TALocationManager.init(RuntimeEnvironment.getApplication(), "key", "003");
        manager.setLocationListener(new TALocationListener() {
            @Override
            public void onLocationUpdated(TALocation location) {
                locations.add(location);
            }

            @Override
            public void onLocationFailed(int code) {
                events.add("failed " + code);
            }

            @Override
            public void onLoadConstellationCoordinatesSuccess() {
                events.add("loaded");
            }

            @Override
            public void onLoadConstellationCoordinatesFailed(int code) {
                events.add("load failed " + code);
            }
        });
        // Locating needs the constellation coordinates, so start is called only after the load has
        // reported success or failure.
        ConstsServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !events.isEmpty();
            }
        });
        manager.start();
        ConstsServer.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !locations.isEmpty();
            }
        });
        manager.stop();

        // Exactly one event, and it is success: no failed load and no failed location.
        assertEquals("[loaded]", events.toString());
        // Each block puts equal energy on constellation points 1 (3, 0), 2 (1.5, 2.598) and 7
        // (0, 0): x = 1.5 m, y = 0.866 m, mapped with room 1 of consts/003 (10 m per 0.0001°).
        TALocation location = locations.get(0);
        // 1.5 m east at 10 m per 0.0001° adds 1.5 × 0.00001 = 1.5e-5 degrees to the room's
        // reference longitude.
        assertEquals(120.7363 + 1.5e-5, location.getCoords().getX(), 1e-9);
        assertEquals(31.2655 + 0.866025e-5, location.getCoords().getY(), 1e-9);
        assertEquals("1a2b3c4d", location.getDeviceId());
        // five blocks fill the filter's cache: block_1..block_4, then block_1 again
        assertEquals(1, location.getBlockNumber());
    }

    @Test
    public void aFilledBufferLeavesTheNextSampleForTheNextRead() {
        FileRecorder recorder = new FileRecorder(RuntimeEnvironment.getApplication().getAssets(), TALocationManager.AUDIO_ASSETS_DIR);
        recorder.start();
        // The two values read here are the first two of the first block. The next one-sample read
        // must continue from the third value rather than restart the buffer or drop a sample.
        recorder.read(2);
        // every block file starts with its block number, 6699, 15437
        assertEquals(15437, recorder.read(1)[0]);
        recorder.stop();
    }
}
