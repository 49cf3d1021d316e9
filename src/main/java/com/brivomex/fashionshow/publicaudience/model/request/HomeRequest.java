/*
 * Calls API.HOME_INDEX with only the exhibitionId inherited from ExhIdRequest.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;

/**
 * 首页数据：轮播图、资讯、推荐展商和展品
 */
public class HomeRequest extends ExhIdRequest {

    @Override
    public String getCmd() {
        return API.HOME_INDEX;
    }
}
