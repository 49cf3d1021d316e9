/*
 * A plain TextView subclass whose setContentText only sets the text; the two constructors serve
 * code and layout inflation.
 */
package com.brivomex.fashionshow.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 提示条
 */
public class EFTipsView extends TextView {

    public EFTipsView(Context context) {
        super(context);
    }

    public EFTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentText(String text) {
        setText(text);
    }
}
