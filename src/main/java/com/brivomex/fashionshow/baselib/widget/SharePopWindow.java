/*
 * Builds its content in code: a white vertical list with one row per share target plus a trailing
 * cancel row, shown full width at the bottom of the parent. Every row dismisses the window, but
 * only target rows report their index to the listener. The window is focusable and touchable
 * outside, and has a background drawable set so an outside tap can close it.
 */
package com.brivomex.fashionshow.baselib.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 分享面板，自底部弹出。位置：0 微信好友，1 微信朋友圈
 */
public class SharePopWindow extends PopupWindow {
    private static final String[] ITEMS = {"微信好友", "微信朋友圈"};
    private OnPopupWindowClickListener mListener;

    public SharePopWindow(Activity activity) {
        super(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // Converts 16 dp to pixels; for example, density 2.0 gives 32 px of padding on each side.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        // The loop runs one past the array: with two items, i = 2 makes the cancel row.
        for (int i = 0; i <= ITEMS.length; i++) {
            final int position = i;
            TextView item = new TextView(activity);
            item.setText(i < ITEMS.length ? ITEMS[i] : "取消");
            item.setTextColor(Color.DKGRAY);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    // The cancel row's position equals ITEMS.length, so it only dismisses.
                    if (position < ITEMS.length && mListener != null) {
                        mListener.onItemClick(v, position);
                    }
                }
            });
            root.addView(item, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void showPopupWindow(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void setOnPopupWinClick(OnPopupWindowClickListener listener) {
        mListener = listener;
    }

    public interface OnPopupWindowClickListener {
        void onItemClick(View v, int position);
    }
}
