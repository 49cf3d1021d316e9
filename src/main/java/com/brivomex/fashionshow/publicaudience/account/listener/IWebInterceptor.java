package com.brivomex.fashionshow.publicaudience.account.listener;

import android.webkit.WebView;

/**
 * Decides, before a web page loads a URL, whether the app handles it instead (true).
 */
public interface IWebInterceptor {
    boolean shouldOverrideUrlLoading(WebView webView, String url);
}
