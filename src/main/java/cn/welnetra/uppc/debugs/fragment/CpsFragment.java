/*
 * Debug tab for positioning counts per second: it binds its CpsView to the shared debug data on
 * creation and redraws the view on each update.
 */
package cn.welnetra.uppc.debugs.fragment;

import android.os.Bundle;
import android.view.View;

import cn.welnetra.uppc.R;
import cn.welnetra.uppc.debugs.TADebugDataManager;
import cn.welnetra.uppc.debugs.views.CpsView;

/**
 * 每秒定位次数
 */
public class CpsFragment extends LocatingFragment {

    private CpsView cpsView;

    public static CpsFragment newInstance() {
        return new CpsFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.debug_fragment_cps;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cpsView = view.findViewById(R.id.debug_cps_view);
        // Connects the chart to the shared CPS data. updateView relies on cpsView being set here,
        // so an update that comes before the view exists would throw.
        TADebugDataManager.getInstance().initCpsStatus(cpsView);
    }

    @Override
    public void updateView() {
        // Only invalidates: the data lives in the shared status, and onDraw reads it again.
        cpsView.invalidate();
    }
}
