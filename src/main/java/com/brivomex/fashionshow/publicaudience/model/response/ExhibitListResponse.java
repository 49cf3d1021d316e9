/*
 * One page of exhibits in pageList, with totalCount as the server reports it.
 */
package com.brivomex.fashionshow.publicaudience.model.response;

import java.util.List;

/**
 * 展品列表的一页和总数
 */
public class ExhibitListResponse {

    private int totalCount;
    private List<HomeRecommendExhibit> pageList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<HomeRecommendExhibit> getPageList() {
        return pageList;
    }
}
