/*
 * Keeps one process-wide DebugData record of location results and turns it into display strings
 * and shared chart state for the debug views. Each LocationWrapper passed to updateDebugData does
 * four things. It bumps the success or failure count, extends the duration measured from the first
 * sample's nanosecond timestamp, and is appended to the location list. It then feeds either the
 * CPS statistics (type 0) or the replay statistics (type 1), and the listener is notified when
 * that status reports a change. The init methods size CpsStatus and ReplayStatus from a view's
 * axis settings and give the view the same status object, so the manager's updates are visible
 * through the view.
 */
package cn.welnetra.uppc.debugs;

import android.util.Log;

import cn.welnetra.uppc.debugs.data.CpsStatus;
import cn.welnetra.uppc.debugs.data.DebugData;
import cn.welnetra.uppc.debugs.data.LocationWrapper;
import cn.welnetra.uppc.debugs.data.ReplayStatus;
import cn.welnetra.uppc.debugs.views.CpsView;
import cn.welnetra.uppc.debugs.views.ReplayView;

import java.util.Locale;

public class TADebugDataManager {
    private static final String TAG = "TADebugDataManager";
    /**
     * Nanoseconds per second; sample timestamps come from System.nanoTime, so dividing a
     * difference by this gives whole elapsed seconds, e.g. 2_500_000_000 ns gives 2.
     */
    public static final long ONE_SECOND_N = 1000000000L;
    public static final String FOUR_NUMBER_FORMAT = "%04d";
    public static final String FLOAT_FORMAT = "%.2f n/s";
    public static final String NUMBER_FORMAT = "%d n/s";
    public static final String TAG_POSITION_FORMAT = "x=%.2fm, y=%.2fm";
    public static final String RANGE_ACCURACY_FORMAT = "±%.2fm";
    /**
     * Also the default maxSecond of CpsStatus, the cap on how many one-second buckets are closed.
     */
    public static final int UNIT_SCALE = 100;

    /**
     * Chooses what getCurrentCpsInfo returns: true for the running average, false for the count in
     * the bucket still being filled.
     */
    private boolean isAverage = true;
    private boolean isTagPosition = true;
    private DebugData debugData;
    private static TADebugDataManager dataInstance;
    private onDebugUpdateListener listener;

    /**
     * Axis scales captured by the first initReplayStatus call; -1 marks them as not yet captured.
     */
    private float axisUnitScaleX = -1f, axisUnitScaleY = -1f;

    private TADebugDataManager() {
        debugData=new DebugData();
    }

    public void setDebugDataUpdateListener(onDebugUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * Lazily creates the single instance; the outer null test skips the lock once it exists, the
     * inner one stops two racing callers from both creating it.
     */
    public static TADebugDataManager getInstance() {
        if (dataInstance == null) {
            synchronized (TADebugDataManager.class) {
                if (dataInstance == null) {
                    dataInstance = new TADebugDataManager();
                }
            }
        }
        return dataInstance;
    }

    /**
     * Any type other than 0 or 1 still updates the counts, duration and list but never notifies
     * the listener.
     */
    public void updateDebugData(LocationWrapper data, int type) {
        boolean isUpdate = false;
        if (data.isSuccess()) {
            debugData.setSuccessCount(debugData.getSuccessCount() + 1);
            debugData.setLastSuccessLocation(data);
        } else {
            debugData.setFailedCount(debugData.getFailedCount() + 1);
        }
        // The first sample fixes the start time; zero or less means no start recorded yet.
        if (debugData.getStartTime() <= 0) {
            debugData.setStartTime(data.getTimeStamp());
        }
        // Whole seconds since the first sample, truncated: a sample 3.7 s after the start gives 3.
        debugData.setDuration((data.getTimeStamp() - debugData.getStartTime()) / ONE_SECOND_N);
        debugData.getLocationList().add(data);
        // For CPS the listener fires only when updateCpsStatus returns true, that is on the first
        // sample or when a second closes.
        if (type == 0) {
            //更新CPS 并回调
            isUpdate = debugData.getCpsStatus().updateCpsStatus(data);
        } else if (type == 1) {
            //更新 响应数据 都回调
            debugData.getReplayStatus().updateReplayStatus(data);
            isUpdate = true;
        }
        if (isUpdate && listener != null) {
            listener.onComplete();
        }
    }

    /**
     * The listener is notified even when nothing was recorded, so it always sees the cleared
     * state.
     */
    public void clearDebugData() {
        if (debugData != null) {
            debugData.clearData();
        }
        if (listener != null) {
            listener.onComplete();
        }
    }

    public LocationWrapper getRecent() {
        return debugData.getLastSuccessLocation();
    }

    public String getDuration() {
        // Sets the shared static flag in DebugUtils on every call, before formatting the duration
        // in seconds.
        DebugUtils.isFormatNormal = true;
        return DebugUtils.timeFormatFromSeconds(debugData.getDuration());
    }

    public String getSuccessful() {
        // Zero-padded to four digits: 7 becomes 0007, and counts above 9999 print in full.
        return String.format(Locale.getDefault(), FOUR_NUMBER_FORMAT, debugData.getSuccessCount());
    }

    public String getFailed() {
        return String.format(Locale.getDefault(), FOUR_NUMBER_FORMAT, debugData.getFailedCount());
    }

    public String getCurrentCpsInfo() {
        CpsStatus cpsStatus = debugData.getCpsStatus();
        if (isAverage) {
            float average = cpsStatus.getAverage();
            return String.format(Locale.getDefault(), FLOAT_FORMAT, average);
        }
        int cps = cpsStatus.getCurrentCps().getCount();
        return String.format(Locale.getDefault(), NUMBER_FORMAT, cps);
    }

    public String getReplay() {
        ReplayStatus replayStatus = debugData.getReplayStatus();
        if (isTagPosition) {
            // Shows the position set through ReplayStatus.tagPosition, not the last location fix.
            float[] xy = replayStatus.getCurrentTagPositionXY();
            return String.format(Locale.getDefault(), TAG_POSITION_FORMAT, xy[0], xy[1]);
        }
        return String.format(Locale.getDefault(), RANGE_ACCURACY_FORMAT, replayStatus.getRangeAccuracy());
    }

    public void isAverage(boolean isAverage) {
        this.isAverage = isAverage;
    }

    public void isTagPosition(boolean isTagPosition) {
        this.isTagPosition = isTagPosition;
    }

    public void initCpsStatus(CpsView view) {
        // Capacity is the axis unit count times its scale; for example, 10 units at scale 10 allow
        // 100 one-second buckets.
        debugData.getCpsStatus().setMaxSecond((int) (view.getMaxAxisUnitX() * view.getAxisUnitScaleX()));
        Log.d(TAG, "getMaxAxisUnitX:" + view.getMaxAxisUnitX());
        debugData.getCpsStatus().setMaxCount((int) (view.getMaxAxisUnitY() * view.getAxisUnitScaleY()));
        view.setCpsStatus(debugData.getCpsStatus());
    }

    public void initReplayStatus(ReplayView originView, ReplayView view) {
        // Only the first call captures each scale, so reSetScaleXY restores those values even if
        // later views use other scales.
        if (axisUnitScaleX < 0) {
            axisUnitScaleX = view.getAxisUnitScaleX();
        }
        if (axisUnitScaleY < 0) {
            axisUnitScaleY = view.getAxisUnitScaleY();
        }
        float maxAxisUnitX = view.getMaxAxisUnitX() * view.getAxisUnitScaleX();
        float maxAxisUnitY = view.getMaxAxisUnitY() * view.getAxisUnitScaleY();
        // A positive same-axis type takes the radius from the X extent and a negative one from Y;
        // zero leaves the radius and accuracy unchanged.
        if (view.getSameAxisType() > 0) {
            debugData.getReplayStatus().setMaxRangeRadius(maxAxisUnitX);
            debugData.getReplayStatus().setRangeAccuracy(1F);
        } else if (view.getSameAxisType() < 0) {
            debugData.getReplayStatus().setMaxRangeRadius(maxAxisUnitY);
            debugData.getReplayStatus().setRangeAccuracy(1F);
        }
        view.setReplayStatus(debugData.getReplayStatus());
    }

    /**
     * Before any initReplayStatus call both scales are still -1.
     */
    public void reSetScaleXY(ReplayView originView) {
        originView.setAxisUnitScaleX(axisUnitScaleX);
        originView.setAxisUnitScaleY(axisUnitScaleY);
    }

    public void exportDebugData(String filePath) {

    }

    public void importDebugData(String filePath) {

    }

    /**
     * Runs on whichever thread calls updateDebugData or clearDebugData.
     */
    public interface onDebugUpdateListener {
        void onComplete();
    }

}
