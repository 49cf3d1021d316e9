/*
 * Debug tab that replays tag positions: it switches the shared debug data to tag-position mode,
 * binds the ReplayView to the replay state and, on each update, marks the most recent location and
 * redraws.
 */
package cn.welnetra.uppc.debugs.fragment;

import android.os.Bundle;
import android.view.View;

import cn.welnetra.uppc.R;
import cn.welnetra.uppc.debugs.TADebugDataManager;
import cn.welnetra.uppc.debugs.data.LocationWrapper;
import cn.welnetra.uppc.debugs.views.ReplayView;

/**
 * 标签位置回放
 */
public class ReplayFragment extends LocatingFragment {

    private ReplayView replayView;

    public static ReplayFragment newInstance() {
        return new ReplayFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.debug_fragment_replay;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        replayView = view.findViewById(R.id.debug_replay_view);
        TADebugDataManager manager = TADebugDataManager.getInstance();
        // Sets the shared manager to tag-position mode before the replay state is bound.
        manager.isTagPosition(true);
        // The same view is passed for both parameters.
        manager.initReplayStatus(replayView, replayView);
    }

    @Override
    public void updateView() {
        LocationWrapper recent = TADebugDataManager.getInstance().getRecent();
        // There is nothing to mark before the first location arrives, but the view is still
        // redrawn.
        if (recent != null) {
            // The coordinates are narrowed from double to float for drawing, so very precise
            // values are rounded.
            replayView.tagPosition((float) recent.getCoords().getX(), (float) recent.getCoords().getY());
        }
        replayView.invalidate();
    }
}
