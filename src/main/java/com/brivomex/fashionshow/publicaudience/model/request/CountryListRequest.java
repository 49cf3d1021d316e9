/*
 * Has no exposed fields, so API.COUNTRY_LIST is called with no parameters.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;

/**
 * 国家列表
 */
public class CountryListRequest implements IHttpApi {

    @Override
    public String getCmd() {
        return API.COUNTRY_LIST;
    }
}
