/*
 * Asks API.PROVINCE_LIST for the provinces under parentId, its only parameter; a null parentId is
 * left out of the request.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.google.gson.annotations.Expose;

/**
 * 省份列表（所属国家）
 */
public class ProvinceListRequest implements IHttpApi {

    @Expose
    public String parentId;

    public ProvinceListRequest(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public String getCmd() {
        return API.PROVINCE_LIST;
    }
}
