package com.brivomex.fashionshow.publicaudience.data.callback;

import android.util.Log;

import com.brivomex.fashionshow.publicaudience.model.response.BaseResponse;

/**
 * Unwraps the envelope: a successful one gives its data to onDataSuccess, a failed one its
 * message to onFailed. When no answer could be read, onDevFailed is told.
 */
public abstract class EFDataCallback<T> extends EFCallback<BaseResponse<T>> {

    public EFDataCallback(Class dataClass) {
        super(dataClass);
    }

    public EFDataCallback(Class dataClass, boolean isList) {
        super(dataClass, isList);
    }

    public abstract void onDataSuccess(T data);

    public void onDevFailed(String devMsg) {
        Log.w("EFDataCallback", "request failed: " + devMsg);
    }

    @Override
    public void onSuccess(BaseResponse<T> response) {
        if (response.isSuccess()) {
            onDataSuccess(response.getData());
        } else {
            onFailed(response.getMessage());
        }
    }

    @Override
    protected void onError(String msg) {
        onDevFailed(msg);
    }
}
