/*
 * Hosts the registration (requirement tag) web page for one exhibition and visitor token, then
 * hands over to an optional follow-up screen. The caller passes an Entry and possibly a next
 * Intent. onCreate builds the page address from the Entry. The interceptor watches every link for
 * the done address; when it appears, it starts the next Intent if one exists and closes the
 * screen.
 */
package com.brivomex.fashionshow.publicaudience.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.account.listener.IWebInterceptor;
import com.brivomex.fashionshow.publicaudience.base.EFBaseWebViewActivity;
import com.brivomex.fashionshow.publicaudience.data.API;

import java.io.Serializable;

/**
 * 观众登记（需求标签）网页；页面完成后打开下一个页面
 */
public class WebTagActivity extends EFBaseWebViewActivity {

    /**
     * Travels serialized in the intent extras, and both fields are appended to the page address
     * unchanged.
     */
    public static class Entry implements Serializable {
        public String exhId;
        public String token;
    }

    public static void start(Activity activity, Entry entry) {
        start(activity, entry, null);
    }

    public static void start(Activity activity, Entry entry, Intent next) {
        Intent intent = new Intent(activity, WebTagActivity.class);
        intent.putExtra("data", entry);
        intent.putExtra("next", next);
        activity.startActivity(intent);
    }

    private Intent mNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        WebView webView = findViewById(R.id.web_view);
        Entry entry = (Entry) getIntent().getSerializableExtra("data");
        // Null when start was called without a next Intent. The interceptor reads this field each
        // time a link fires.
        mNext = getIntent().getParcelableExtra("next");
        initWebViewSetting(webView);
        webView.loadUrl(API.PAGE_WEB_TAG + "?exhibitionId=" + entry.exhId + "&Token=" + entry.token);
    }

    @Override
    public IWebInterceptor createInterceptor() {
        return new IWebInterceptor() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The page ends on its done address; the next screen then opens.
                if (!url.startsWith(API.PAGE_WEB_TAG_DONE)) return false;
                if (mNext != null) startActivity(mNext);
                finish();
                // Returning true keeps the web view from loading the done address. The start
                // address, PAGE_WEB_TAG followed by "?exhibitionId=", does not begin with
                // PAGE_WEB_TAG_DONE, which is PAGE_WEB_TAG plus "/done", so it loads normally.
                return true;
            }
        };
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
