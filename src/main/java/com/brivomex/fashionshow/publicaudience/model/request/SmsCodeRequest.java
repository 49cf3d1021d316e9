/*
 * Sends phoneNumber, exhibitionId and graphicCode to API.SMS_CODE; the caller fills all three, and
 * a null one is omitted.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.google.gson.annotations.Expose;

/**
 * 短信验证码
 */
public class SmsCodeRequest implements IHttpApi {

    @Expose
    public String phoneNumber;

    @Expose
    public String exhibitionId;

    @Expose
    public String graphicCode;

    @Override
    public String getCmd() {
        return API.SMS_CODE;
    }
}
