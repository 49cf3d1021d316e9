/*
 * Holds the exported row count and the url of the exported file.
 */
package com.brivomex.fashionshow.publicaudience.model.response;

/**
 * 导出结果：条数和导出文件的地址
 */
public class ExportDataResponse {

    private int count;
    private String url;

    public int getCount() {
        return count;
    }

    public String getUrl() {
        return url;
    }
}
