/*
 * Holds the running statistics of one debug positioning session: success and failure counts, the
 * last successful location, the start time and duration, every location received, and the CPS and
 * replay chart states. clearData resets all of it in place, so views that keep references to the
 * list or the status objects stay attached across a reset.
 */
package cn.welnetra.uppc.debugs.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 一次调试定位的统计数据
 */
public class DebugData {
    private int successCount;
    private int failedCount;
    private LocationWrapper lastSuccessLocation;
    private long startTime;
    private long duration;
    /**
     * Final and exposed by the getter without copying, so callers add to and read this very list.
     */
    private final List<LocationWrapper> locationList = new ArrayList<>();
    /**
     * Created once with this object; the CPS chart keeps this instance, so it is cleared, never
     * replaced.
     */
    private final CpsStatus cpsStatus = new CpsStatus();
    private final ReplayStatus replayStatus = new ReplayStatus();

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public int getFailedCount() {
        return failedCount;
    }

    public void setFailedCount(int failedCount) {
        this.failedCount = failedCount;
    }

    public LocationWrapper getLastSuccessLocation() {
        return lastSuccessLocation;
    }

    public void setLastSuccessLocation(LocationWrapper lastSuccessLocation) {
        this.lastSuccessLocation = lastSuccessLocation;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public List<LocationWrapper> getLocationList() {
        return locationList;
    }

    public CpsStatus getCpsStatus() {
        return cpsStatus;
    }

    public ReplayStatus getReplayStatus() {
        return replayStatus;
    }

    /**
     * Resets in place instead of allocating new objects, so chart views holding the status objects
     * see the cleared state on their next redraw.
     */
    public void clearData() {
        successCount = 0;
        failedCount = 0;
        lastSuccessLocation = null;
        startTime = 0;
        duration = 0;
        locationList.clear();
        cpsStatus.clearStatus();
        replayStatus.clear();
    }
}
