/*
 * Shows any web page given by address and subtitle through toWeb. When the caller marks the page
 * as the start screen, finishing it opens the main screen for a logged-in visitor or the login
 * screen otherwise, so leaving the page continues into the app instead of closing it.
 */
package com.brivomex.fashionshow.publicaudience.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.account.listener.IWebInterceptor;
import com.brivomex.fashionshow.publicaudience.account.view.LoginActivity;
import com.brivomex.fashionshow.publicaudience.base.EFBaseWebViewActivity;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;
import com.brivomex.fashionshow.publicaudience.utils.Constants;

/**
 * 通用网页
 */
public class EFWebViewActivity extends EFBaseWebViewActivity {

    /**
     * @param enterApp true when the page stands in for the start screen (the splash ad): closing
     *                 it goes on into the app.
     */
    public static void toWeb(Activity activity, String url, String title, boolean enterApp) {
        Intent intent = new Intent(activity, EFWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("enterApp", enterApp);
        activity.startActivity(intent);
    }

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
        initSubTitleName(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        initWebViewSetting(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void finish() {
        // Every path that finishes the screen passes through here, both the toolbar arrow and the
        // system back key's default handling, so both continue into the app.
        if (getIntent().getBooleanExtra("enterApp", false)) {
            // The login state stored in preferences picks the screen, and that state is false when
            // it was never set.
            Intent intent = new Intent(this, SharePreferHelper.getLoginState() ? MainActivity.class : LoginActivity.class);
            // The exhibition id passed here is the fixed Constants.EXH_ID, not the id from the
            // stored configuration.
            intent.putExtra("exhid", Constants.EXH_ID);
            startActivity(intent);
        }
        super.finish();
    }

    @Override
    public IWebInterceptor createInterceptor() {
        return null;
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
