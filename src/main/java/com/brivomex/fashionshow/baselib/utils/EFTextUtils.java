/*
 * Maps a null string to the empty string; any other string passes through unchanged.
 */
package com.brivomex.fashionshow.baselib.utils;

/**
 * 文本工具
 */
public class EFTextUtils {

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }
}
