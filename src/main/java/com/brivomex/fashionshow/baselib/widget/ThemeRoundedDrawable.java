/*
 * A filled shape in the configured theme color with the given corner radius; the color is read
 * once, when the drawable is built.
 */
package com.brivomex.fashionshow.baselib.widget;

import android.graphics.drawable.GradientDrawable;

import com.brivomex.fashionshow.baselib.utils.ThemeConfig;

/**
 * 主题色圆角背景
 */
public class ThemeRoundedDrawable extends GradientDrawable {

    public ThemeRoundedDrawable(int radiusPx) {
        setColor(ThemeConfig.getConfigThemeColor());
        setCornerRadius(radiusPx);
    }
}
