/*
 * Holds one popular search keyword, exposed through a single getter.
 */
package com.brivomex.fashionshow.publicaudience.model.response;

/**
 * 热门搜索关键字
 */
public class SearchKeywordData {

    private String keyword;

    public String getKeyword() {
        return keyword;
    }
}
