/*
 * Holds one process-wide title bar background colour, starting as the parsed "#124a98", which init
 * or setConfigThemeColor replaces and getConfigThemeColor returns.
 */
package com.brivomex.fashionshow.baselib.utils;

import android.graphics.Color;

/**
 * 描述：主题管理
 */
public class ThemeConfig {

    private static int sTitleBarBgColor = Color.parseColor("#124a98");

    public static void init(int titleBarColor) {
        setConfigThemeColor(titleBarColor);
    }

    public static void setConfigThemeColor(int titleBarColor) {
        sTitleBarBgColor = titleBarColor;
    }

    public static int getConfigThemeColor() {
        return sTitleBarBgColor;
    }


}
