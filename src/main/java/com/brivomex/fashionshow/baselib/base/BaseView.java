/*
 * Contract for views: each view receives its presenter of type T.
 */
package com.brivomex.fashionshow.baselib.base;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
