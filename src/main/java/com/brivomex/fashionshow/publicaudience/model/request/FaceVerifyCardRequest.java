/*
 * Request sent under API.FACE_VERIFY_CARD that carries the URL of an already uploaded image.
 * create is the only method that sets imgUrl.
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.google.gson.annotations.Expose;

public class FaceVerifyCardRequest extends ExhIdRequest {

    /**
     * 上传的图片url
     */
    @Expose
    private String imgUrl;

    /**
     * Stores the URL as given; a null or empty value is not rejected here.
     */
    public static FaceVerifyCardRequest create(String imgUrl){
        FaceVerifyCardRequest request = new FaceVerifyCardRequest();
        request.imgUrl = imgUrl;
        return request;
    }

    @Override
    public String getCmd() {
        return API.FACE_VERIFY_CARD;
    }
}
