/*
 * Debug spectrum tab: it uses the plain tab layout with the start/stop button from
 * LocatingFragment and has no chart to refresh.
 */
package cn.welnetra.uppc.debugs.fragment;

import cn.welnetra.uppc.R;

/**
 * 频谱：只控制定位，计数显示在页面底部
 */
public class SpectrumFragment extends LocatingFragment {

    public static SpectrumFragment newInstance() {
        return new SpectrumFragment();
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
