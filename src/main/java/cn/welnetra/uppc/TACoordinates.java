/*
 * Holds an immutable x, y, z triple together with mutable type and vendor labels, and prints them
 * for display. The meaning of the axes depends on the caller: map longitude, latitude and height,
 * or room metres in debug mode.
 */
package cn.welnetra.uppc;

import java.io.Serializable;
import java.util.Locale;

/**
 * x, y, z: longitude, latitude, height on a map, or metres in the room for debug locations.
 */
public class TACoordinates implements Serializable {

    private final double x;
    private final double y;
    private final double z;
    private float accuracy;
    private String type;
    private String vendor;

    /**
     * Reads the first three elements only; an array shorter than three throws
     * ArrayIndexOutOfBoundsException.
     */
    public TACoordinates(double[] xyz) {
        x = xyz[0];
        y = xyz[1];
        z = xyz[2];
    }

    /**
     * Valid when the point lies off the origin in the x-y plane; z is ignored, so (0, 0, 5) is
     * invalid while (0, 0.1, 0) is valid.
     */
    public boolean isValid() {
        return Math.hypot(x, y) > 0;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    @Override
    public String toString() {
        // The device's default locale decides the decimal separator, so the same point may print
        // as 1,5 instead of 1.5.
        return String.format(Locale.getDefault(), "%s x=%.6f, y=%.6f, z=%.3f", type, x, y, z);
    }
}
