/*
 * Sends exhibitionId and url to API.CARD_ANALYZE; both are set by the caller, and a null one is
 * left out of the request.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.google.gson.annotations.Expose;

/**
 * 名片识别
 */
public class CardAnalyzeRequest implements IHttpApi {

    @Expose
    public String exhibitionId;

    @Expose
    public String url;

    @Override
    public String getCmd() {
        return API.CARD_ANALYZE;
    }
}
