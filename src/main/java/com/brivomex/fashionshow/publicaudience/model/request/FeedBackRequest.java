/*
 * Sends exhibitionId and content to API.FEEDBACK. It implements IHttpApi directly, so the caller
 * must set exhibitionId itself.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.google.gson.annotations.Expose;

/**
 * 意见反馈
 */
public class FeedBackRequest implements IHttpApi {

    @Expose
    public String exhibitionId;

    @Expose
    public String content;

    @Override
    public String getCmd() {
        return API.FEEDBACK;
    }
}
