/*
 * A full-screen popup that covers the page with a translucent dark layer and one guide hint chosen
 * by type. Tapping it dismisses it, and each dismissal stores true under that type's preference
 * key.
 */
package com.brivomex.fashionshow.publicaudience.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivomex.fashionshow.baselib.data.local.shareprefer.SharePreferenceUtil;
import com.brivomex.fashionshow.publicaudience.R;

/**
 * 新手引导：盖住整个页面的提示，点击后关闭，并记下已看过（guide_exhibit / guide_exhibitor / guide_mine）
 */
public class GuideHintPop extends PopupWindow {

    /**
     * The type picks the hint index: 2 uses hints[0], 3 uses hints[1], and any other value, not
     * only 4, gets hints[2] and the key guide_mine.
     */
    public static final int TYPE_EXHIBIT = 2;
    public static final int TYPE_EXHIBITOR = 3;
    public static final int TYPE_MINE = 4;

    private final Activity mActivity;
    private final String mKey;

    /**
     * The last super argument makes the popup focusable, so it takes touches and the back key.
     */
    public GuideHintPop(Activity activity, int type) {
        super(View.inflate(activity, R.layout.pop_guide_hint, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mActivity = activity;
        // 0x99000000 is black at alpha 0x99 (153 of 255), so the page stays partly visible
        // underneath.
        setBackgroundDrawable(new ColorDrawable(0x99000000));
        TextView hint = getContentView().findViewById(R.id.tv_guide_hint);
        String[] hints = activity.getResources().getStringArray(R.array.guide_hints);
        if (type == TYPE_EXHIBIT) {
            mKey = "guide_exhibit";
            hint.setText(hints[0]);
        } else if (type == TYPE_EXHIBITOR) {
            mKey = "guide_exhibitor";
            hint.setText(hints[1]);
        } else {
            mKey = "guide_mine";
            hint.setText(hints[2]);
        }
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showGuidePop(View anchor) {
        // Showing needs a live window token, so a finishing activity or an anchor that is not yet
        // attached makes this call do nothing.
        if (mActivity.isFinishing() || anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        // NO_GRAVITY at 0,0 with a match-parent size covers the anchor's whole window.
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The key is written on every dismissal, including the back key and dismiss calls from
        // code, not only a tap.
        SharePreferenceUtil.setParam(mActivity, mKey, true);
    }
}
