/*
 * Sends exhibitionId, phoneNumber and smsCode to API.LOGIN; all three are public fields the caller
 * fills, and any left null is omitted.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.google.gson.annotations.Expose;

/**
 * 手机号 + 短信验证码登录
 */
public class LoginRequest implements IHttpApi {

    @Expose
    public String exhibitionId;

    @Expose
    public String phoneNumber;

    @Expose
    public String smsCode;

    @Override
    public String getCmd() {
        return API.LOGIN;
    }
}
