/*
 * Base class for debug tabs that show a start/stop positioning button. The subclass supplies the
 * layout, which must contain debug_btn_start. The button alternates between onStartLocation and
 * onStopLocation, and onReset puts it back to the stopped state.
 */
package cn.welnetra.uppc.debugs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.welnetra.uppc.R;
import cn.welnetra.uppc.debugs.TADebugBaseFragment;

/**
 * 带“开始/停止定位”按钮的调试页
 */
abstract class LocatingFragment extends TADebugBaseFragment {

    private Button btnStart;
    /**
     * Local view of whether positioning runs; it is not read from the manager, so it is only kept
     * in step by this button and onReset.
     */
    private boolean isLocating = false;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        btnStart = view.findViewById(R.id.debug_btn_start);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLocating) {
                    onStopLocation();
                } else {
                    onStartLocation();
                }
                // Flipped after the call, so the first click starts positioning and the second
                // click stops it.
                isLocating = !isLocating;
                btnStart.setText(isLocating ? R.string.debug_stop_uppc : R.string.debug_start_uppc);
            }
        });
        return view;
    }

    @Override
    public void onReset() {
        // Forces the stopped state whatever the button showed, so the next click starts again.
        isLocating = false;
        btnStart.setText(R.string.debug_start_uppc);
        super.onReset();
    }
}
