/*
 * Sends exhibitionId to API.MINE_COUNT; the caller sets it, because this class does not extend
 * ExhIdRequest.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.google.gson.annotations.Expose;

/**
 * 我的：收藏、足迹、朋友数量
 */
public class MineRequest implements IHttpApi {

    @Expose
    public String exhibitionId;

    @Override
    public String getCmd() {
        return API.MINE_COUNT;
    }
}
