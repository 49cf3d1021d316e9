// Stand-in for zhy AutoLayout's com.zhy.autolayout.utils.AutoUtils (not served by Maven Central):
// sizes given in design units (a 750-unit-wide design) scaled to the screen's width in pixels.
package com.zhy.autolayout.utils;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class AutoUtils {

    private static final int DESIGN_WIDTH = 750;

    public static int getPercentWidthSize(int designSize) {
        return designSize * Resources.getSystem().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }

    /** Scales the view's fixed width and height, margins and padding from design units. */
    public static void auto(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) lp.width = getPercentWidthSize(lp.width);
            if (lp.height > 0) lp.height = getPercentWidthSize(lp.height);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.setMargins(getPercentWidthSize(mlp.leftMargin), getPercentWidthSize(mlp.topMargin),
                        getPercentWidthSize(mlp.rightMargin), getPercentWidthSize(mlp.bottomMargin));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(getPercentWidthSize(view.getPaddingLeft()), getPercentWidthSize(view.getPaddingTop()),
                getPercentWidthSize(view.getPaddingRight()), getPercentWidthSize(view.getPaddingBottom()));
    }
}
