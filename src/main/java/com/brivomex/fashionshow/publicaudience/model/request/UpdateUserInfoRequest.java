/*
 * Request with no fields of its own that only names API.UPDATE_USER_INFO as its command.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;

public class UpdateUserInfoRequest extends ExhIdRequest {

    @Override
    public String getCmd() {
        return API.UPDATE_USER_INFO;
    }

}
