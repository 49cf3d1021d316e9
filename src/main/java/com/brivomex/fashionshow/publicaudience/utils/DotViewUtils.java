/*
 * Makes a MsgView badge visible on each call and sets its text from a count.
 */
package com.brivomex.fashionshow.publicaudience.utils;

import android.view.View;

import com.flyco.tablayout.widget.MsgView;

/**
 * 红点提示：数量为 0 时只显示圆点，否则显示数量（超过 99 显示 99+）
 */
public class DotViewUtils {

    public static void show(MsgView msgView, int num) {
        msgView.setVisibility(View.VISIBLE);
        // Empty text leaves a bare dot; 42 reads "42" and 100 reads "99+".
        msgView.setText(num <= 0 ? "" : num > 99 ? "99+" : String.valueOf(num));
    }
}
