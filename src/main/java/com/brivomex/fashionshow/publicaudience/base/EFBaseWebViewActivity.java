package com.brivomex.fashionshow.publicaudience.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivomex.fashionshow.baselib.widget.EFSslErrorDialog;
import com.brivomex.fashionshow.publicaudience.account.listener.IWebInterceptor;

/**
 * A screen showing a web page: JavaScript on, links opened in place unless the screen's
 * interceptor takes them, the page title reported to onReceiveWebTitle.
 */
public abstract class EFBaseWebViewActivity extends EFBaseActivity {

    public abstract Activity getActivity();

    /**
     * The interceptor asked about every URL; none by default.
     */
    public IWebInterceptor createInterceptor() {
        return null;
    }

    /**
     * Called with the title of each loaded page.
     */
    protected void onReceiveWebTitle(String title) {
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebViewSetting(WebView webView) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        final IWebInterceptor interceptor = createInterceptor();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return interceptor != null && interceptor.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                new EFSslErrorDialog().show(view, handler);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                onReceiveWebTitle(title);
            }
        });
    }
}
