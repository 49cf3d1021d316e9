/*
 * Shows the fixed terms page in a web view under a toolbar whose back arrow closes the screen. The
 * page address is built from the web host when API is first used, and the shared web settings come
 * from initWebViewSetting.
 */
package com.brivomex.fashionshow.publicaudience.account.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.account.listener.IWebInterceptor;
import com.brivomex.fashionshow.publicaudience.base.EFBaseWebViewActivity;
import com.brivomex.fashionshow.publicaudience.data.API;

/**
 * 隐私条款
 */
public class TermsWebViewActivity extends EFBaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initToolbar(R.drawable.back, "", true).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initSubTitleName("隐私条款");
        WebView webView = findViewById(R.id.web_view);
        initWebViewSetting(webView);
        webView.loadUrl(API.PAGE_TERMS);
    }

    @Override
    public IWebInterceptor createInterceptor() {
        // With no interceptor, the base client's shouldOverrideUrlLoading answers false, so every
        // link opens inside this same web view.
        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
