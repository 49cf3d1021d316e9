/*
 * Combines the connectivity check with a short toast, so callers can stop network work in one
 * line.
 */
package com.brivomex.fashionshow.baselib.utils;

import android.content.Context;

/**
 * 通用校验
 */
public class TCommonUtils {

    /**
     * @return 网络可用返回 true；否则提示并返回 false
     */
    public static boolean checkNetWork(Context context) {
        if (NetUtil.isNetworkConnected(context)) {
            return true;
        }
        TUtils.showToast(context, "网络不可用，请检查网络");
        return false;
    }
}
