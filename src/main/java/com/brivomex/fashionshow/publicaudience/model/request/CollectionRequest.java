/*
 * Request body for collecting or uncollecting an exhibitor or a product, sent under
 * API.EXHIBITOR_COLLECTION. exhibitionId starts from Constants.EXH_ID, while the subject type and
 * subject id stay null until their setters run.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.brivomex.fashionshow.publicaudience.utils.Constants;
import com.google.gson.annotations.Expose;

/**
 * 收藏 / 取消收藏
 */

public class CollectionRequest implements IHttpApi {

    /**
     * These are the two values the subject type field is documented to take;
     * setCollectionSubjectType does not check its argument against them.
     */
    public static final String SUBJECT_TYPE_ACTOR = "ACTOR";
    public static final String SUBJECT_TYPE_PRODUCT = "PRODUCT";
    /**
     * Copied from Constants.EXH_ID when the object is created; setExhibitionId changes it for this
     * instance only.
     */
    @Expose
    private String exhibitionId = Constants.EXH_ID;

    /**
     * 收藏对象类型：产品：PRODUCT  出展商：ACTOR
     */
    @Expose
    private String collectionSubjectType;

    /**
     * 收藏对象ID
     */
    @Expose
    private String collectionSubjectId;

    @Override
    public String getCmd() {
        return API.EXHIBITOR_COLLECTION;
    }

    public String getExhibitionId() {
        return exhibitionId;
    }

    public void setExhibitionId(String exhibitionId) {
        this.exhibitionId = exhibitionId;
    }

    public String getCollectionSubjectType() {
        return collectionSubjectType;
    }

    public void setCollectionSubjectType(String collectionSubjectType) {
        this.collectionSubjectType = collectionSubjectType;
    }

    public String getCollectionSubjectId() {
        return collectionSubjectId;
    }

    public void setCollectionSubjectId(String collectionSubjectId) {
        this.collectionSubjectId = collectionSubjectId;
    }
}
