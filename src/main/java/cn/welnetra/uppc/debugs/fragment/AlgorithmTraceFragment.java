/*
 * Debug tab for algorithm tracing: it shares the plain tab layout and the start/stop button of
 * LocatingFragment and draws no chart, so there is nothing to refresh on update.
 */
package cn.welnetra.uppc.debugs.fragment;

import cn.welnetra.uppc.R;

/**
 * 算法跟踪：只控制定位，计数显示在页面底部
 */
public class AlgorithmTraceFragment extends LocatingFragment {

    public static AlgorithmTraceFragment newInstance() {
        return new AlgorithmTraceFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.debug_fragment_tab;
    }

    @Override
    public void updateView() {
        // 此页没有图表
    }
}
