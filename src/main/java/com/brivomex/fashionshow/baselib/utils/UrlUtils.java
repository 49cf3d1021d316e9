/*
 * Builds a URL by appending parameters as query entries through Uri.Builder, which encodes them.
 */
package com.brivomex.fashionshow.baselib.utils;

import android.net.Uri;

import java.util.Map;

/**
 * 拼接网页地址
 */
public class UrlUtils {

    /**
     * 把参数编码后追加到地址的查询串
     */
    public static String createUrl(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value becomes empty, so {a: null} appends a=; query entries already in
                // the URL are kept.
                builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build().toString();
    }
}
