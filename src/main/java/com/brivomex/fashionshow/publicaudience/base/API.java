package com.brivomex.fashionshow.publicaudience.base;

import com.brivomex.fashionshow.publicaudience.data.HttpManager;
import com.brivomex.fashionshow.publicaudience.service.AudienceEditionService;

/**
 * The Retrofit service, for the calls made directly (the image upload).
 */
public class API {

    public static AudienceEditionService Retrofit() {
        return HttpManager.createServiceWithToken(AudienceEditionService.class);
    }
}
