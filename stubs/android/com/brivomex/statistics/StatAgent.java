// Stand-in for the analytics SDK behind App.getStat(): page and click events are recorded in
// memory and logged, nothing is sent.
package com.brivomex.statistics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StatAgent {

    private static final StatAgent INSTANCE = new StatAgent();
    private final List<String> mRecords = new ArrayList<>();
    private boolean mActivityDurationTrack = true;

    public static StatAgent getInstance() {
        return INSTANCE;
    }

    public void openActivityDurationTrack(boolean open) {
        mActivityDurationTrack = open;
    }

    public void onResume(Context context) {
        if (mActivityDurationTrack && context instanceof Activity) {
            record("resume " + context.getClass().getName());
        }
    }

    public void onPause(Context context) {
        if (mActivityDurationTrack && context instanceof Activity) {
            record("pause " + context.getClass().getName());
        }
    }

    public void onPageStart(String page) {
        record("pageStart " + page);
    }

    public void onPageEnd(String page) {
        record("pageEnd " + page);
    }

    public void onEvent(Context context, String eventId) {
        record("event " + eventId);
    }

    public void onEvent(Context context, String eventId, Map<String, String> params) {
        record("event " + eventId + " " + params);
    }

    /**
     * What was recorded so far, oldest first.
     */
    public synchronized List<String> getRecords() {
        return new ArrayList<>(mRecords);
    }

    private synchronized void record(String line) {
        mRecords.add(line);
        Log.i("Stat", line);
    }
}
