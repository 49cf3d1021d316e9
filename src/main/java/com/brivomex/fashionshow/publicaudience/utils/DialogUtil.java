/*
 * Builds and shows a two-button confirm dialog that cannot be cancelled, and forwards each button
 * press to an optional callback with its own interface.
 */
package com.brivomex.fashionshow.publicaudience.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 确认/取消对话框
 */
public class DialogUtil {

    /**
     * Returns a dialog that is already showing. Because setCancelable(false) is set, neither the
     * back key nor an outside tap closes it; only a button does. Either listener may be null, and
     * that button then just closes the dialog.
     */
    public static AlertDialog showDialog(Activity activity, String message, String ok, String cancel,
                                         final OnClickListenerOk okListener, final OnClickListenerCancel cancelListener) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (okListener != null) {
                            okListener.onClickok(dialog, which);
                        }
                    }
                })
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelListener != null) {
                            cancelListener.onClickcancel(dialog, which);
                        }
                    }
                })
                .show();
    }

    /**
     * Receives the dialog and the button id AlertDialog passes, DialogInterface.BUTTON_POSITIVE
     * for the ok button.
     */
    public interface OnClickListenerOk {
        void onClickok(DialogInterface dialog, int which);
    }

    /**
     * Receives the dialog and DialogInterface.BUTTON_NEGATIVE for the cancel button.
     */
    public interface OnClickListenerCancel {
        void onClickcancel(DialogInterface dialog, int which);
    }
}
