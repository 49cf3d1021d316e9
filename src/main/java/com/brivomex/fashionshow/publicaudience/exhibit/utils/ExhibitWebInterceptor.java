package com.brivomex.fashionshow.publicaudience.exhibit.utils;

import android.webkit.WebView;

import com.brivomex.fashionshow.publicaudience.account.listener.IWebInterceptor;

/**
 * The detail pages' default interceptor: every URL loads in the WebView.
 */
public class ExhibitWebInterceptor implements IWebInterceptor {

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        return false;
    }
}
