/*
 * Contract for presenters: start begins the presenter's work.
 */
package com.brivomex.fashionshow.baselib.base;

public interface BasePresenter {
    void start();
}
