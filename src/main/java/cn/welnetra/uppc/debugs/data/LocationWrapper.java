/*
 * Pairs a possibly null location result with the System.nanoTime moment the wrapper was created,
 * which the debug statistics use as its sample time; a sample succeeds only if the location exists
 * and its coordinates are valid.
 */
package cn.welnetra.uppc.debugs.data;

import cn.welnetra.uppc.TACoordinates;
import cn.welnetra.uppc.TALocation;

import java.io.Serializable;

public class LocationWrapper implements Serializable {
    private TALocation location;
    private long mTimeStamp;

    public LocationWrapper(TALocation location) {
        this.location = location;
        mTimeStamp=System.nanoTime();
    }

    public boolean isSuccess() {
        return location != null && location.getCoords().isValid();
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public TACoordinates getCoords() {
        return location.getCoords();
    }

    public TALocation getLocation() {
        return location;
    }
}
