package cn.welnetra.uppc.inner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;

public class VarianceTest {

    @Before
    public void reset() {
        Variance.queue.clear();
        Variance.Variance_Threshold = 65;
        Variance.Queue_N = 5;
    }

    @Test
    public void warmUpPassesThenSmoothsAndRejectsASpreadWindow() {
        for (int i = 0; i < 5; i++) {
            double[] p = {i, 0, 0};
            assertArrayEquals(p, Variance.getPoint(p), 0);
        }
        // window 1..5 on x: mean of the newest three (3, 4, 5)
        assertArrayEquals(new double[]{4, 0, 0}, Variance.getPoint(new double[]{5, 0, 0}), 1e-9);
        // a far point spreads the window past the threshold: rejected, window restored
        assertNull(Variance.getPoint(new double[]{100, 100, 0}));
        assertArrayEquals(new double[]{5, 0, 0}, Variance.queue.get(4), 0);
    }
}
