/*
 * Thin wrappers over Android Log; String.valueOf lets a null message or throwable log as the text
 * null instead of failing.
 */
package com.brivomex.fashionshow.baselib.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
    private static final String TAG = "fashionshow";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
