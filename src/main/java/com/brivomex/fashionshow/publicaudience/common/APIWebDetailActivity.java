/*
 * Opens a server detail web page whose address and subtitle arrive as intent extras;
 * startVisitorDetail builds those extras for one visitor. onCreate reads them back, applies the
 * shared web view settings and loads the address, and the toolbar's back arrow finishes the
 * screen.
 */
package com.brivomex.fashionshow.publicaudience.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.brivomex.fashionshow.baselib.utils.UrlUtils;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseWebViewActivity;
import com.brivomex.fashionshow.publicaudience.data.API;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务器网页详情（观众详情）
 */
public class APIWebDetailActivity extends EFBaseWebViewActivity {

    /**
     * The visitor id and the stored token go into the query through UrlUtils.createUrl, and the
     * token is null when none is stored. HashMap gives the parameters no fixed order.
     */
    public static void startVisitorDetail(Context context, String visitorId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", visitorId);
        params.put("Token", SharePreferHelper.getToken());
        Intent intent = new Intent(context, APIWebDetailActivity.class);
        intent.putExtra("url", UrlUtils.createUrl(API.PAGE_VISITOR_DETAIL, params));
        intent.putExtra("title", context.getString(R.string.visitor_detail_title));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_detail_scan);
        initToolbar(R.drawable.back, "", true).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both extras are read without defaults, so any start that bypasses startVisitorDetail
        // must supply url and title itself.
        initSubTitleName(getIntent().getStringExtra("title"));
        WebView webView = findViewById(R.id.wv_web_detail);
        initWebViewSetting(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
