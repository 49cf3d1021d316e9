/*
 * Shows an alert dialog for a WebView SSL error and resolves the SslErrorHandler from the user's
 * choice: the confirm button calls proceed, while the cancel button, releasing the back key or
 * cancelling the dialog call cancel. Message and button labels come from string resources of the
 * WebView's context, and each show builds a new dialog.
 */
package com.brivomex.fashionshow.baselib.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.brivomex.fashionshow.baselib.R;

/**
 * describe: ssl错误弹框
 */
public class EFSslErrorDialog {
    public void show(WebView webView, final SslErrorHandler handler) {
        Context context = webView.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String message = context.getResources().getString(R.string.ssl_error_title);
        builder.setMessage(message);
        String confirm = context.getResources().getString(R.string.ssl_error_confirm);
        String cancel = context.getResources().getString(R.string.ssl_error_cancel);
        // 设置确认事件
        builder.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // dismiss does not fire the OnCancelListener, so each button path resolves the
                // handler exactly once.
                handler.proceed();
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });
        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.cancel();
                if (null != dialog) {
                    dialog.dismiss();
                }
            }
        });

        // 松开返回键时关闭弹框
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts only on key release; returning true consumes the event so the dialog's own
                // back handling, which would cancel it, does not also run.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    handler.cancel();
                    dialog.dismiss();
                    return true;
                }
                // Other keys, and the back key press itself, fall through to the default handling.
                return false;
            }
        });
        // 点击弹框外部取消时同样取消加载
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                handler.cancel();
            }
        });
        builder.create().show();
    }
}
