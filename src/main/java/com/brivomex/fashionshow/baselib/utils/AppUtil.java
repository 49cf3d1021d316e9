/*
 * Provides static helpers for full screen, dp-to-pixel conversion, the status bar height and a
 * guard against double taps. The click guard keeps one static time stamp shared by every caller,
 * so quick taps on two different buttons also count as fast.
 */
package com.brivomex.fashionshow.baselib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

/**
 * 应用通用工具
 */
public class AppUtil {
    private static final long FAST_CLICK_INTERVAL = 500;
    private static long sLastClickTime;

    /**
     * 全屏，在 setContentView 之前调用
     */
    public static void settingFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel. With density 2.0, 10.3 dp
        // gives 21.1 and then 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * @return 距上一次点击不足 500ms 时返回 true
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - sLastClickTime < FAST_CLICK_INTERVAL;
        // The time is only updated on accepted clicks, so during a burst of taps the 500 ms window
        // is measured from the last accepted one.
        if (!fast) {
            sLastClickTime = now;
        }
        return fast;
    }

    /**
     * @return 非快速点击且网络可用时返回 true，无网络时提示
     */
    public static boolean handleClickAndNet(Context context) {
        // Short-circuits, so the network is not checked for a fast click.
        return !isFastClick() && TCommonUtils.checkNetWork(context);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the system has no such dimension.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
