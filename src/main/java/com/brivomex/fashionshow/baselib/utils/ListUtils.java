/*
 * Collection helpers that accept null: an emptiness test that treats null as empty, and a copy
 * that drops null elements.
 */
package com.brivomex.fashionshow.baselib.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 集合工具
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * @return 去掉 null 项后的新列表，参数为 null 时为空列表
     */
    public static <T> List<T> filterNull(Collection<T> collection) {
        // A fresh list is always returned, so callers may change it without touching the input;
        // for example, [a, null, b] gives [a, b].
        List<T> result = new ArrayList<>();
        if (collection != null) {
            for (T item : collection) {
                if (item != null) {
                    result.add(item);
                }
            }
        }
        return result;
    }
}
