package com.brivomex.fashionshow.publicaudience.data.callback;

import android.app.Activity;
import android.text.TextUtils;

import com.brivomex.fashionshow.baselib.utils.TUtils;
import com.brivomex.fashionshow.publicaudience.base.App;

import com.brivomex.fashionshow.publicaudience.data.API;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.model.response.BaseResponse;
import com.brivomex.fashionshow.publicaudience.utils.ExitListenerImpl;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Headers;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Reads an answer as a BaseResponse envelope whose data is of the given class (or a list of it).
 * The headers go to onSuccessHeader first; the login-timeout code goes to onLoginTimeOut, every
 * other envelope to onSuccess; no answer or no envelope goes to onFailed.
 */
public abstract class EFCallback<T> implements Callback<ResponseBody> {

    private final Type mType;
    private String mTimeOutMessage;

    public EFCallback(Class dataClass) {
        this(dataClass, false);
    }

    public EFCallback(Class dataClass, boolean isList) {
        Type data = isList ? TypeToken.getParameterized(List.class, dataClass).getType() : dataClass;
        mType = TypeToken.getParameterized(BaseResponse.class, data).getType();
    }

    public abstract void onFailed(String msg);

    public abstract void onSuccess(T data);

    /**
     * Keeps the token the server sends.
     */
    public void onSuccessHeader(Headers headers) {
        String token = headers.get("Authorization");
        if (!TextUtils.isEmpty(token)) {
            SharePreferHelper.putToken(token);
        }
    }

    /**
     * The server no longer knows the session: the server's message is shown and the screen in
     * front logs out to the login screen, as a web page's token-out does. With no screen in front
     * the stored login is dropped and the message reported as a failure.
     */
    public void onLoginTimeOut() {
        Activity activity = App.getApp().getCurrentActivity();
        if (activity == null) {
            SharePreferHelper.loginOut();
            onFailed(mTimeOutMessage);
            return;
        }
        TUtils.showToast(activity, mTimeOutMessage);
        new ExitListenerImpl().onExit(activity);
    }

    /**
     * No answer could be read.
     */
    protected void onError(String msg) {
        onFailed(msg);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        BaseResponse<?> envelope = null;
        try {
            if (response.body() != null) {
                envelope = new Gson().fromJson(response.body().string(), mType);
            }
        } catch (Exception e) {
            envelope = null;
        }
        if (envelope == null || envelope.getCode() == null) {
            onError(API.MSG_SERVER_ERROR);
            return;
        }
        onSuccessHeader(response.headers());
        if (envelope.isLoginTimeOut()) {
            mTimeOutMessage = envelope.getMessage();
            onLoginTimeOut();
        } else {
            onSuccess((T) envelope);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (!call.isCanceled()) {
            onError(API.MSG_SERVER_ERROR);
        }
    }
}
