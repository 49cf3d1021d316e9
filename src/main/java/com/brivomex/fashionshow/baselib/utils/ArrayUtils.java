/*
 * Provides array helpers; the one shown removes null, empty and duplicate strings and keeps the
 * first occurrence of each.
 */
package com.brivomex.fashionshow.baselib.utils;

import android.text.TextUtils;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 数组工具
 */
public class ArrayUtils {

    /**
     * 去掉空项与重复项，保持原顺序
     */
    public static String[] filterNullAndRepeat(String[] array) {
        // An insertion-ordered set keeps the first occurrence. For example, {"a", "", "b", "a"}
        // becomes {"a", "b"}.
        Set<String> set = new LinkedHashSet<>();
        if (array != null) {
            for (String item : array) {
                if (!TextUtils.isEmpty(item)) {
                    set.add(item);
                }
            }
        }
        // A null or all-empty input yields an empty array, never null.
        return set.toArray(new String[0]);
    }
}
