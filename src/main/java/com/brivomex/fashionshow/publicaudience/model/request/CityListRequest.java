/*
 * Asks API.CITY_LIST for the cities under parentId, its only parameter; a null parentId is left
 * out, so the request then carries nothing.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.google.gson.annotations.Expose;

/**
 * 城市列表（所属省份）
 */
public class CityListRequest implements IHttpApi {

    @Expose
    public String parentId;

    public CityListRequest(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public String getCmd() {
        return API.CITY_LIST;
    }
}
