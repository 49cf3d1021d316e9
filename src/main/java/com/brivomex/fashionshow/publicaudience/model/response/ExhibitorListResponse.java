/*
 * One page of exhibitors in pageList, whose rows are ExhibitorListData, with totalCount as the
 * server reports it.
 */
package com.brivomex.fashionshow.publicaudience.model.response;

import java.util.List;

/**
 * 展商列表的一页和总数
 */
public class ExhibitorListResponse {

    private int totalCount;
    private List<ExhibitorListData> pageList;

    public int getTotalCount() {
        return totalCount;
    }

    public List<ExhibitorListData> getPageList() {
        return pageList;
    }
}
