/*
 * Asks API.FILTER_LABEL for the labels of one showType, sent together with the inherited
 * exhibitionId.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.google.gson.annotations.Expose;

/**
 * 筛选标签
 */
public class FilterLabelRequest extends ExhIdRequest {

    /**
     * ACTOR_LIST / PRODUCT_LIST / ACTOR_PUBLISH / ACTOR_DETAILS
     */
    @Expose
    private String showType;

    /**
     * showType is taken as given; a null one is left out of the request.
     */
    public FilterLabelRequest(String showType) {
        this.showType = showType;
    }

    @Override
    public String getCmd() {
        return API.FILTER_LABEL;
    }
}
