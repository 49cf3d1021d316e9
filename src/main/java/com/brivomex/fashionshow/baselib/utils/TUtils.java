/*
 * Shows short toasts through the application context rather than the caller's context.
 */
package com.brivomex.fashionshow.baselib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast
 */
public class TUtils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
