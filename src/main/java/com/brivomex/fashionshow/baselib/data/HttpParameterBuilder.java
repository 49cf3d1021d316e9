package com.brivomex.fashionshow.baselib.data;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds the parts of a multipart request: text values, and files (the key names the part with
 * its file name).
 */
public class HttpParameterBuilder {

    private final Map<String, RequestBody> mParams = new LinkedHashMap<>();

    public static HttpParameterBuilder newBuilder() {
        return new HttpParameterBuilder();
    }

    public HttpParameterBuilder addParameter(String key, String value) {
        mParams.put(key, RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value));
        return this;
    }

    public HttpParameterBuilder addParameter(String key, File file) {
        mParams.put(key + "\"; filename=\"" + file.getName(),
                RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return this;
    }

    public Map<String, RequestBody> bulider() {
        return mParams;
    }
}
