/*
 * Carries the exhibition and exhibitor ids for API.BUSINESS_CIRCLE_LIST. It does not extend
 * ExhIdRequest, so exhibitionId is whatever the caller passes, and a null one is omitted.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.google.gson.annotations.Expose;

/**
 * 展商圈列表
 */
public class BusinessCircleListRequest implements IHttpApi {

    @Expose
    private String exhibitionId;

    @Expose
    private String actorId;

    public BusinessCircleListRequest(String exhibitionId, String actorId) {
        this.exhibitionId = exhibitionId;
        this.actorId = actorId;
    }

    @Override
    public String getCmd() {
        return API.BUSINESS_CIRCLE_LIST;
    }
}
