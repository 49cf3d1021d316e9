/*
 * Declares the Retrofit calls the app uses: a generic POST and GET whose path is the command name,
 * and a multipart image upload to a fixed path.
 */
package com.brivomex.fashionshow.publicaudience.service;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.brivomex.fashionshow.publicaudience.model.ImageUploadEntity;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * The server's commands: any command by its path, and the image upload.
 */
public interface AudienceEditionService {

    /**
     * encoded = true inserts the command as given, so slashes in it stay path separators instead
     * of being escaped.
     */
    @POST("{cmd}")
    Call<ResponseBody> post(@Path(value = "cmd", encoded = true) String cmd, @Body RequestBody body);

    /**
     * Each query map entry becomes one query parameter.
     */
    @GET("{cmd}")
    Call<ResponseBody> get(@Path(value = "cmd", encoded = true) String cmd, @QueryMap Map<String, String> query);

    /**
     * Each map entry becomes one part named by its key.
     */
    @Multipart
    @POST(API.UPLOAD_IMAGE)
    Call<ImageUploadEntity> updateImage(@PartMap Map<String, RequestBody> params);
}
