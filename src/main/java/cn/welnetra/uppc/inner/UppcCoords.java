/*
 * Holds one position sample: planar x, y, z plus the device id, block number and accuracy it came
 * with. Samples order by distance from the origin, measure planar distance to each other, and can
 * be checked against a fixed plausible area.
 */
package cn.welnetra.uppc.inner;

import android.support.annotation.NonNull;

import java.util.Objects;

import java.util.Locale;

public final class UppcCoords implements Comparable<UppcCoords> {

    private final String deviceId;
    private final int blockNumber;
    private final float accuracy;
    private double x;
    private double y;
    private double z;
    private int borderCount = 0;

    /**
     * Reads only the first three elements of xyzCoords, so the array must hold at least three.
     */
    public UppcCoords(double[] xyzCoords, int blockNumber, String deviceId, float accuracy) {
        this.x = xyzCoords[0];
        this.y = xyzCoords[1];
        this.z = xyzCoords[2];
        this.deviceId = deviceId;
        this.blockNumber = blockNumber;
        this.accuracy = accuracy;
    }


    public UppcCoords(double[] xyzCoords, int blockNumber, String deviceId) {
        this(xyzCoords, blockNumber, deviceId, 0f);
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int getBlockNumber() {
        return blockNumber;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public int getBorderCount() {
        return borderCount;
    }

    public double[] toXYZ() {
        return new double[]{
            x,
            y,
            z
        };
    }

    /**
     * Overwrites the position in place. x, y and z feed hashCode and equals, so a sample changed
     * this way inside a hash-based collection no longer matches its stored hash.
     */
    public void xyzOf(double[] xyzCoords) {
        this.x = xyzCoords[0];
        this.y = xyzCoords[1];
        this.z = xyzCoords[2];
    }

    public double distanceOf(@NonNull UppcCoords otherCoords) {
        return Math.hypot(x - otherCoords.x, y - otherCoords.y);
    }

    /**
     * True only inside 0 < x < 103 and 0 < y < 324, and where 52x - 51.428y - 2681.744 is not
     * positive. Example: (60, 10) gives about -76.0 and passes, while (100, 10) gives about 2004
     * and fails.
     */
    public boolean isDependable() {
        boolean dependable = true;
        dependable &= x > 0;//markation on point
        dependable &= x < 103;
        dependable &= y > 0;
        dependable &= y < 324;
        dependable &= (52 * x - 51.428 * y - 2681.744 <= 0);//markation beyond line
        return dependable;
    }


    /**
     * False at the planar origin; z is ignored.
     */
    public boolean isValid() {
        return Math.hypot(x,y) > 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId, blockNumber, accuracy, x, y, z);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof UppcCoords)) return false;
        UppcCoords that = (UppcCoords) object;
        return
                Objects.equals(blockNumber, that.blockNumber) &&
                Objects.equals(deviceId, that.deviceId) &&
                Objects.equals(accuracy, that.accuracy) &&
                Objects.equals(x, that.x) &&
                Objects.equals(y, that.y) &&

                Objects.equals(z, that.z);
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "id=%s, number=%d\nx=%.3f, y=%.3f, z=%.3f", deviceId, blockNumber, x, y, z);
    }

    /**
     * Orders by planar distance from the origin, so distinct points at the same radius compare as
     * 0 while equals reports them different.
     */
    @Override
    public int compareTo(@NonNull UppcCoords that) {
        return Double.compare(Math.hypot(this.x, this.y), Math.hypot(that.x, that.y));
    }

}
