/*
 * The envelope of an answer, with code, message and data; callers test the code through isSuccess
 * and isLoginTimeOut.
 */
package com.brivomex.fashionshow.publicaudience.model.response;

import com.brivomex.fashionshow.publicaudience.data.API;

/**
 * The envelope of every answer: code, message and data.
 */
public class BaseResponse<T> {

    private String code;
    private String message;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    /**
     * The constant is the receiver, so a null code gives false rather than an exception. Any other
     * code makes both checks false.
     */
    public boolean isSuccess() {
        return API.CODE_SUCCESS.equals(code);
    }

    public boolean isLoginTimeOut() {
        return API.CODE_LOGIN_TIMEOUT.equals(code);
    }
}
