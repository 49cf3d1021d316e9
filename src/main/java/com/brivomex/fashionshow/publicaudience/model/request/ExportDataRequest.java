/*
 * Asks API.EXPORT_DATA for an export of pageType 10 or 11 within the inherited exhibition.
 * pageType is an int and is always sent; a null actorId or productId is left out.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.google.gson.annotations.Expose;

/**
 * 导出列表：pageType 10 展商（actorId）、11 展品（productId：筛选标签）
 */
public class ExportDataRequest extends ExhIdRequest {

    @Expose
    public int pageType;
    @Expose
    public String actorId;
    @Expose
    public String productId;

    public ExportDataRequest(int pageType, String actorId, String productId) {
        this.pageType = pageType;
        this.actorId = actorId;
        this.productId = productId;
    }

    @Override
    public String getCmd() {
        return API.EXPORT_DATA;
    }
}
