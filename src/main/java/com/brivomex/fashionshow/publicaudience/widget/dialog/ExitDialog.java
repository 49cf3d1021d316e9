/*
 * Singleton alert telling the user the account has been signed in elsewhere, with a single
 * re-login button and no cancel. show() keeps at most one dialog: a repeat call for the same
 * activity is ignored while it shows, and a call for another activity dismisses the old one and
 * builds a new one. The button dismisses, hands the remembered activity to the caller's listener,
 * then clears the stored state.
 */
package com.brivomex.fashionshow.publicaudience.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.brivomex.fashionshow.baselib.utils.LogUtils;

public class ExitDialog {
    private AlertDialog mDialog;
    private Activity mActivity;

    public static ExitDialog getInstance() {
        return Instance.instance;
    }

    private static class Instance {
        private static final ExitDialog instance = new ExitDialog();
    }

    private ExitDialog() {

    }

    public synchronized void show(Activity activity, final OnExitListener listener) {
        if (activity == null) return;
        LogUtils.d("退出dialog:   1111");
        if (mDialog != null && mDialog.isShowing()) {
            // Identity comparison, so only the very same activity instance suppresses a second
            // dialog.
            if (this.mActivity == activity)
                return;
            mDialog.dismiss();
        }
        LogUtils.d("退出dialog:   1111");
        this.mActivity = activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mActivity);
        builder.setTitle("提示");
        builder.setMessage("该帐号已在别处登录");
        builder.setCancelable(false);
        builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onExit(ExitDialog.this.mActivity);
                }
                // The singleton lets go of the dialog and the activity it was shown on.
                mDialog = null;
                ExitDialog.this.mActivity = null;
            }
        });
        mDialog = builder.show();
    }

    public interface OnExitListener {
        void onExit(Activity activity);
    }
}
