/*
 * Builds exhibit-list queries through static factories that each call the simpler one and add a
 * field. For example, createRequestListByTagAndProductName(1, "3,7", "coat") sends page, tagIds,
 * productName and the inherited exhibitionId. Fields left unset stay null and are left out.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.google.gson.annotations.Expose;

/**
 * 展品列表：全部、按关键字、按标签（"id,id"）、按标签和展品名称
 */
public class ExhibitListRequest extends ExhIdRequest {

    /**
     * An Integer, so a request made with the default constructor has no page and sends none.
     */
    @Expose
    private Integer page;

    @Expose
    private String keyword;

    @Expose
    private String tagIds;

    @Expose
    private String productName;

    /**
     * Every factory starts here, so page is always set on factory-made requests.
     */
    public static ExhibitListRequest createRequestList(int page) {
        ExhibitListRequest request = new ExhibitListRequest();
        request.page = page;
        return request;
    }

    public static ExhibitListRequest createRequestListBySearch(int page, String keyword) {
        ExhibitListRequest request = createRequestList(page);
        request.keyword = keyword;
        return request;
    }

    public static ExhibitListRequest createRequestListByTag(int page, String tags) {
        ExhibitListRequest request = createRequestList(page);
        request.tagIds = tags;
        return request;
    }

    public static ExhibitListRequest createRequestListByTagAndProductName(int page, String tags, String productName) {
        ExhibitListRequest request = createRequestListByTag(page, tags);
        request.productName = productName;
        return request;
    }

    @Override
    public String getCmd() {
        return API.EXHIBIT_LIST;
    }
}
