/*
 * Asks API.SEARCH_KEYWORD for one page of keywords. page is an int, so it is always sent,
 * alongside the inherited exhibitionId.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.google.gson.annotations.Expose;

/**
 * 热门搜索关键字（分页）
 */
public class SearchKeywordByExhibitorRequest extends ExhIdRequest {

    @Expose
    private int page;

    public SearchKeywordByExhibitorRequest(int page) {
        this.page = page;
    }

    @Override
    public String getCmd() {
        return API.SEARCH_KEYWORD;
    }
}
