/*
 * Base for fragments that keep their host as mContext from attachment and run initData once the
 * host activity's creation has finished.
 */
package com.brivomex.fashionshow.publicaudience.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * The app's tab pages: the host as mContext, initData once the host is created, toasts.
 */
public abstract class EFBaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs again on each onActivityCreated, so a recreated host loads the data again.
        initData();
    }

    public abstract void initData();

    public void showToast(String msg) {
        // Before attachment mContext is still null, and the toast is skipped.
        if (mContext != null) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
