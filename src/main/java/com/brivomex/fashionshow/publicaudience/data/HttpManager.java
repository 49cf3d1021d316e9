/*
 * Builds Retrofit services against the current API host over one shared OkHttp client. The
 * client's interceptor reads the stored token on each request, and the Retrofit instance is
 * rebuilt only when API.host() returns a value different from the one it was built for.
 */
package com.brivomex.fashionshow.publicaudience.data;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services on the API host. Every request carries the stored token in the
 * Authorization header; callbacks run on the main thread.
 */
public class HttpManager {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The 10-second connect and 20-second read limits apply to every service, since each Retrofit
     * rebuild reuses this client.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    String token = SharePreferHelper.getToken();
                    // Read per request, so a token saved after login applies at once. A null or
                    // empty token sends the request without the header.
                    if (!TextUtils.isEmpty(token)) {
                        request = request.newBuilder().header("Authorization", token).build();
                    }
                    return chain.proceed(request);
                }
            })
            .build();

    private static String sHost;
    private static Retrofit sRetrofit;

    public static synchronized <S> S createServiceWithToken(Class<S> service) {
        String host = API.host();
        // synchronized keeps sHost and sRetrofit updated together. Example: host X builds once,
        // later calls with X reuse that instance, and a switch to Y rebuilds it.
        if (sRetrofit == null || !host.equals(sHost)) {
            sHost = host;
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(CLIENT)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            MAIN.post(command);
                        }
                    })
                    .build();
        }
        return sRetrofit.create(service);
    }
}
