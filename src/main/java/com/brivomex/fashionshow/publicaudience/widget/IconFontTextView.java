/*
 * A plain TextView subclass whose constructors only pass through, so it draws text with the
 * default typeface.
 */
package com.brivomex.fashionshow.publicaudience.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示图标字符的 TextView（图标字体未随工程提供，使用系统字体）
 */
public class IconFontTextView extends TextView {

    public IconFontTextView(Context context) {
        super(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
