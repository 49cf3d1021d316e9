package com.brivomex.fashionshow.publicaudience.account.listener;

import android.webkit.WebView;

/**
 * Asked by a web page container before each URL is loaded; true keeps the WebView from loading it.
 */
public interface IWebInterceptor {
    boolean shouldOverrideUrlLoading(WebView webView, String url);
}
