/*
 * Checks how CpsStatus groups successful samples into whole-second buckets and averages the closed
 * ones. It also covers the full window, clearing, and surviving Java serialization. Sample times
 * are injected through a subclassed LocationWrapper, so every timing is exact.
 */
package cn.welnetra.uppc.debugs.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.welnetra.uppc.TACoordinates;
import cn.welnetra.uppc.TALocation;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CpsStatusTest {

    /** A sample taken at t seconds; a failed one has no location. */
    private static LocationWrapper at(double t, boolean success) {
        TALocation location = null;
        if (success) {
            location = new TALocation();
            location.setCoords(new TACoordinates(new double[]{1, 1, 0}));
        }
        // Seconds become nanoseconds, so 10.2 becomes 10_200_000_000.
        final long timeStamp = (long) (t * 1e9);
        // Overriding getTimeStamp makes bucket boundaries depend on the test's times rather than
        // on the clock.
        return new LocationWrapper(location) {
            @Override
            public long getTimeStamp() {
                return timeStamp;
            }
        };
    }

    @Test
    public void successesAreBucketedPerWholeSecondAndAveraged() {
        CpsStatus status = new CpsStatus();
        assertTrue(status.updateCpsStatus(at(10, true)));   // only starts the clock
        assertFalse(status.updateCpsStatus(at(10.2, true)));
        assertFalse(status.updateCpsStatus(at(10.5, true)));
        assertTrue(status.updateCpsStatus(at(11.1, false))); // second 1 closes with 2
        assertEquals(2f, status.getAverage(), 0);
        assertTrue(status.updateCpsStatus(at(12.3, true)));  // second 2 closes with 1
        // The average covers closed buckets only: (2 + 1) / 2 = 1.5.
        assertEquals(1.5f, status.getAverage(), 0);

        // once the window is full no bucket closes
        status.setMaxSecond(2);
        assertFalse(status.updateCpsStatus(at(13.4, true)));
        // Two closed buckets plus the open one; the list did not grow once the window was full.
        assertEquals(3, status.getCpsList().size());

        status.clearStatus();
        assertEquals(0f, status.getAverage(), 0);
        // clearStatus keeps a single empty bucket, and the next sample restarts the clock as the
        // very first sample did.
        assertEquals(1, status.getCpsList().size());
        assertTrue(status.updateCpsStatus(at(20, true)));
    }

    @Test
    public void aStatusWithCountedSamplesSerializes() throws Exception {
        CpsStatus status = new CpsStatus();
        status.updateCpsStatus(at(10, true));
        status.updateCpsStatus(at(10.2, true));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(status);
        CpsStatus copy = (CpsStatus) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The first sample only started the clock, so the 10.2 s sample is the only one counted,
        // and that count survives the round trip.
        assertEquals(1, copy.getCurrentCps().getLocationList().size());
    }
}
