/*
 * Tells whether a support Fragment is off screen: true when it is null, not added, detached, or
 * its activity is null or finishing.
 */
package com.brivomex.fashionshow.baselib.utils;

import android.support.v4.app.Fragment;

/**
 * Fragment 工具
 */
public class FragmentUtils {

    /**
     * @return Fragment 已不在界面上（未添加、已分离或宿主已结束）时返回 true
     */
    public static boolean isDetached(Fragment fragment) {
        return fragment == null || !fragment.isAdded() || fragment.isDetached()
                || fragment.getActivity() == null || fragment.getActivity().isFinishing();
    }
}
