/*
 * Calls API.APP_CONFIG with only the exhibitionId inherited from ExhIdRequest.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;

/**
 * 展会的App配置
 */
public class AppConfigRequest extends ExhIdRequest {

    @Override
    public String getCmd() {
        return API.APP_CONFIG;
    }
}
