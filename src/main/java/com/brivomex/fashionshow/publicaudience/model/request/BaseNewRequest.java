/*
 * Turns an IHttpApi model into a Retrofit call on AudienceEditionService and enqueues it with the
 * given callback. The parameters come from one Gson instance that serializes only @Expose fields.
 * post sends them as JSON or as a form, get sends them as query pairs, and post(String, ...) sends
 * a ready JSON string. The command path is always mRequest.getCmd().
 */
package com.brivomex.fashionshow.publicaudience.model.request;

import com.brivomex.fashionshow.publicaudience.data.HttpManager;
import com.brivomex.fashionshow.publicaudience.data.callback.EFCallback;
import com.brivomex.fashionshow.publicaudience.service.AudienceEditionService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * Sends a request model to its command: POST with its @Expose fields as the body (JSON, or a
 * form when not asked for JSON), GET with them as the query. Returns the call, for cancelling.
 */
public class BaseNewRequest<T extends IHttpApi> {

    private static final Gson GSON = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final T mRequest;
    private final boolean mJson;
    private final AudienceEditionService mService;

    public BaseNewRequest(T request) {
        this(request, false);
    }

    /**
     * Both public constructors that take no service use HttpManager.createServiceWithToken for it.
     */
    public BaseNewRequest(T request, boolean json) {
        this(request, json, HttpManager.createServiceWithToken(AudienceEditionService.class));
    }

    public BaseNewRequest(T request, AudienceEditionService service) {
        this(request, false, service);
    }

    private BaseNewRequest(T request, boolean json, AudienceEditionService service) {
        mRequest = request;
        mJson = json;
        mService = service;
    }

    public Call post(EFCallback callback) {
        RequestBody body;
        if (mJson) {
            body = RequestBody.create(JSON, GSON.toJson(mRequest));
        } else {
            FormBody.Builder form = new FormBody.Builder();
            // Each exposed, non-null field becomes one form pair, in field order.
            for (Map.Entry<String, String> e : fields().entrySet()) {
                form.add(e.getKey(), e.getValue());
            }
            body = form.build();
        }
        return enqueue(mService.post(mRequest.getCmd(), body), callback);
    }

    /**
     * The given string is sent as the JSON body as it is; the model's fields are ignored here and
     * only its command is used.
     */
    public Call post(String body, EFCallback callback) {
        return enqueue(mService.post(mRequest.getCmd(), RequestBody.create(JSON, body)), callback);
    }

    public Call get(EFCallback callback) {
        return enqueue(mService.get(mRequest.getCmd(), fields()), callback);
    }

    private Map<String, String> fields() {
        Map<String, String> map = new LinkedHashMap<>();
        JsonObject object = GSON.toJsonTree(mRequest).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            JsonElement v = e.getValue();
            // Primitives become plain text, so 2 gives "2" and true gives "true"; nested objects
            // or arrays are sent as their JSON text.
            map.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        return map;
    }

    /**
     * Returns the same call it enqueued, so the caller can cancel it.
     */
    private static Call enqueue(Call<ResponseBody> call, EFCallback callback) {
        call.enqueue(callback);
        return call;
    }
}
