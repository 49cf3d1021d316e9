/*
 * Calls API.GRAPHIC_CODE with no parameters, because it has no exposed fields.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;

/**
 * 图形验证码
 */
public class GraphicCodeRequest implements IHttpApi {

    @Override
    public String getCmd() {
        return API.GRAPHIC_CODE;
    }
}
