/*
 * Builds a non-cancellable confirmation dialog with OK and Cancel buttons. Both buttons report to
 * the listener through a single result object whose isCancel tells which button was pressed.
 */
package cn.welnetra.uppc.debugs.views;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 确认对话框，结果经OnCallBackListener返回
 */
public class DebugDialog {

    public interface OnCallBackListener {
        void onResult(OnClickResult result);
    }

    public static class OnClickResult {
        public boolean isCancel;
    }

    public static AlertDialog BuilderMessage(Context context, final OnCallBackListener listener,
                                             String title, String content) {
        // One object is shared by both buttons and overwritten on each click, so a listener that
        // keeps it should copy isCancel.
        final OnClickResult result = new OnClickResult();
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.isCancel = false;
                        listener.onResult(result);
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.isCancel = true;
                        listener.onResult(result);
                    }
                })
                .create();
    }
}
