// Stand-in for xUtils' response holder (com.lidroid.xutils.http.ResponseInfo).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
