package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.utils.Constants;
import com.google.gson.annotations.Expose;

/**
 * A request that carries the exhibition id.
 */
public abstract class ExhIdRequest implements IHttpApi {

    @Expose
    public String exhibitionId = Constants.EXH_ID;
}
