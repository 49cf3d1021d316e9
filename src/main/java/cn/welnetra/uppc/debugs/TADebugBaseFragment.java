/*
 * Base class for the debug screen's tab fragments. It logs each lifecycle step, keeps the host
 * context from onAttach, and forwards start, stop and reset requests to the hosting DebugActivity.
 * Subclasses supply the view and updateView.
 */
package cn.welnetra.uppc.debugs;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class TADebugBaseFragment extends Fragment {

    private static final String TAG = "TADebugBaseFragment";

    protected Context mContext;

    /**
     * DebugActivity.onComplete calls this on the fragment currently shown after new debug data
     * arrives.
     */
    public abstract void updateView();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d(TAG, "== onAttach ==");
        // The forwarding methods later cast this context to DebugActivity, so these fragments work
        // only inside that activity and only after attach.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "== onCreate ==");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "== onCreateView ==");
        // Returns no view unless a subclass overrides it.
        return null;
    }

    @Override
    public void onStart() {
        Log.d(TAG, "== onStart ==");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "== onResume ==");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "== onPause ==");
        super.onPause();
    }

    @Override
    public void onStop() {
        Log.d(TAG, "== onStop ==");
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "== onDestroyView ==");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "== onDestroy ==");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Log.d(TAG, "== onDetach ==");
        super.onDetach();
    }

    /**
     * 供fragment调用
     */
    protected void onStartLocation() {
        ((DebugActivity) mContext).onStartLocation();
    }

    /**
     * 供fragment调用
     */
    protected void onStopLocation() {
        ((DebugActivity) mContext).onStopLocation();
    }

    /**
     * 供fragment调用
     */
    public void onReset() {
        ((DebugActivity) mContext).onReSet();
    }
}
