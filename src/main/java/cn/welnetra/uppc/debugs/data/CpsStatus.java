/*
 * Groups location samples into one-second buckets and keeps a running average of successful
 * samples per second. updateCpsStatus uses the first sample only to fix the start time. After
 * that, each successful sample increments the open bucket, and when the elapsed whole seconds
 * change, the open bucket is numbered, appended and replaced, and then the average is recomputed.
 * The no-arg constructor and clearStatus seed the list with an empty placeholder bucket, which the
 * average skips.
 */
package cn.welnetra.uppc.debugs.data;

import cn.welnetra.uppc.debugs.TADebugDataManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CpsStatus implements Serializable {
    private final List<CPS> cpsList;
    private CPS cps;
    private long startTimeStamp;
    /**
     * Elapsed whole seconds at which the last bucket closed; a sample with the same value closes
     * nothing.
     */
    private long cpsDuration;
    private float average;

    private int maxSecond = TADebugDataManager.UNIT_SCALE;
    private int maxCount = 5;

    public CpsStatus(List<CPS> cpsList, CPS cps, long startTimeStamp, long cpsDuration, float average) {
        this.cpsList = cpsList;
        this.cps = cps;
        this.startTimeStamp = startTimeStamp;
        this.cpsDuration = cpsDuration;
        this.average = average;
    }

    public CpsStatus() {
        this(new ArrayList<CPS>(), new CPS(), 0, 0, 0F);
        cpsList.add(new CPS());
    }

    /**
     * Returns true when the caller should refresh: on the first sample and whenever a bucket
     * closes.
     */
    public boolean updateCpsStatus(LocationWrapper data) {
        // The very first sample only sets the start time and is not counted, even when successful.
        if (startTimeStamp <= 0) {
            startTimeStamp = data.getTimeStamp();
            return true;
        }
        if (data.isSuccess()) {
            cps.updateCPS(data);
        }
        long duration = (data.getTimeStamp() - startTimeStamp) / TADebugDataManager.ONE_SECOND_N;
        // A jump of several seconds still closes just one bucket numbered one past its
        // predecessor, e.g. going from elapsed 2 to 5 records second 3.
        if (cpsDuration == duration) return false;
        // Past the cap no bucket closes, but successful samples keep adding to the open bucket
        // because that increment runs first.
        if (cps.getSecond() >= maxSecond) {
            return false;
        }
        cpsDuration = duration;
        cps.setSecond(cps.getSecond() + 1);
        cpsList.add(cps);
        // The next bucket starts with the same second number and is incremented when it closes.
        cps = new CPS(cps.getSecond());
        countCpsAverage();
        return true;
    }

    /**
     * Sums counts from index 1, skipping the placeholder, and divides by the last bucket's second:
     * seconds 1, 2, 3 holding 4, 6, 5 samples give 15 / 3 = 5.0.
     */
    private void countCpsAverage() {
        if (cpsList.size() == 0) {
            average = 0F;
            return;
        }
        float count = 0F, sec = 0F;
        for (int i = 1; i < cpsList.size(); i++) {
            CPS cps = cpsList.get(i);
            count += cps.getCount();
            if (i == cpsList.size() - 1) {
                sec = cps.getSecond();
            }
        }
        average = count / sec;
    }

    public CPS getCurrentCps() {
        return cps;
    }

    public int getMaxSecond() {
        return maxSecond;
    }

    public void setMaxSecond(int maxSecond) {
        this.maxSecond = maxSecond;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public float getAverage() {
        return average;
    }

    public List<CPS> getCpsList() {
        return cpsList;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    /**
     * Keeps the same list instance and the maxSecond and maxCount limits, resetting everything
     * else to the no-arg constructor's state.
     */
    public void clearStatus() {
        cpsList.clear();
        cpsList.add(new CPS());
        cps = new CPS();
        average = 0F;
        startTimeStamp = 0L;
        cpsDuration = 0;
    }

    /**
     * 没整秒的话，获取不到
     */
    public static class CPS implements Serializable {
        /**
         * Set when the bucket closes, one more than the previous bucket's number.
         */
        private int second;
        private int count;
        private List<LocationWrapper> locationList;

        public CPS() {
            this(0, 0, new ArrayList<LocationWrapper>());
        }

        public CPS(int second) {
            this(second, 0, new ArrayList<LocationWrapper>());
        }

        public CPS(int second, int count, ArrayList<LocationWrapper> locationList) {
            this.second = second;
            this.count = count;
            this.locationList = locationList;
        }

        /**
         * Counts one successful sample and keeps it in this bucket.
         */
        public void updateCPS(LocationWrapper data) {
            this.count++;
            locationList.add(data);
        }

        public int getSecond() {
            return second;
        }

        public void setSecond(int second) {
            this.second = second;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<LocationWrapper> getLocationList() {
            return locationList;
        }
    }
}
