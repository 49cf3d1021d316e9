/*
 * Shows one exhibit product's detail page in a WebView and lets the visitor invite the actor or
 * start a chat from two bottom buttons. Callers open it through start with an Entry, which
 * onCreate reads in obtainIntent. Then initData sets up the toolbar, subtitle and page URL,
 * initWebView loads that URL, and initEvent handles the back key. The page URL carries the stored
 * login token, and the interceptor leaves the screen when a loaded URL shows that the token has
 * expired. The invite and chat handlers read the actor fields copied from the Entry.
 */
package com.brivomex.fashionshow.publicaudience.exhibit.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivomex.fashionshow.baselib.utils.AppUtil;
import com.brivomex.fashionshow.baselib.utils.StatusBarUtils;
import com.brivomex.fashionshow.baselib.utils.UrlUtils;
import com.brivomex.fashionshow.baselib.widget.SharePopWindow;
import com.brivomex.fashionshow.moblib.ui.ChatActivity;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.account.listener.IWebInterceptor;
import com.brivomex.fashionshow.publicaudience.base.EFBaseWebViewActivity;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.data.API;
import com.brivomex.fashionshow.publicaudience.data.EFDBHelper;
import com.brivomex.fashionshow.publicaudience.data.MobUserHelper;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.exhibit.utils.ExhibitWebInterceptor;
import com.brivomex.fashionshow.publicaudience.invite.view.InvitationEditActivity;
import com.brivomex.fashionshow.publicaudience.utils.ExitListenerImpl;
import com.brivomex.fashionshow.publicaudience.utils.ShareHelper;
import com.brivomex.fashionshow.publicaudience.utils.WebUtils;
import com.brivomex.fashionshow.publicaudience.utils.stat.StatHelper;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 展品详情
 */
public class ExhibitDetailActivity extends EFBaseWebViewActivity {
    /**
     * Intent key for an exhibition id. obtainIntent reads it but then replaces the value with the
     * Entry's exhId.
     */
    public static final String EXHIBIT_ID = "exhibitionId";
    private String mExhibitId;
    /**
     * Package-private so the view binder in the same package can assign it after looking it up by
     * id.
     */
    @BindView(R.id.web_view)
            WebView mWebView;
    @BindView(R.id.tv_bottom_im)
            TextView mTextIM;
    @BindView(R.id.tv_bottom_invite)
            TextView mTextInvite;
    private String mProductId;
    private String mActorId;
    private String mActorName;
    private String mToken;
    private String mUrl;
    private String mIMUserName;
    private String mPersonId;
    private IWebInterceptor mUrlInterceptor;
    @BindString(R.string.title_exhibit_detail)
            String mTitleName;
    @BindView(R.id.exhibit_detail_root)
    AutoLinearLayout exhibitDetailRoot;
    private Unbinder mUnbinder;
    private String mActorLogo;
    private String mProductUrl;
    public  String mPdtIntro;
    public  String mProductName;

    /**
     * Carries everything the screen needs as one Serializable extra under the key "data".
     * productId must be non-empty, and the actor fields drive the invite and chat buttons.
     */
    public static class Entry implements Serializable{
        public String exhId;
        public String personId;
        public String actorId;
        public String actorName;
        public String imUserName;
        public String atrLogo;
        public String pdtIntro;
        public String productId;
        public String productName;
        public String productUrl;
    }

    /**
     * obtainIntent reads the Entry back from the same "data" key.
     */
    public static void start(@NonNull Context context, @NonNull Entry entry){
        Intent starter = new Intent(context, ExhibitDetailActivity.class);
        starter.putExtra("data", entry);
        context.startActivity(starter);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibit_detail);
        // Views are bound before obtainIntent can finish the activity, so mUnbinder is already set
        // when onDestroy unbinds.
        mUnbinder = ButterKnife.bind(this);
        obtainIntent();
        // obtainIntent finishes without a token or a product id; then no page is built or loaded.
        if (isFinishing()) return;
        initData();
        initWebView();
        initEvent();
    }

    private void obtainIntent() {
        mExhibitId = getIntent().getStringExtra(EXHIBIT_ID);
         Entry entry= (Entry) getIntent().getSerializableExtra("data");
        mActorId=entry.actorId;
        // The token comes from stored preferences, not from the intent. Without one the activity
        // closes before any other field is copied.
        mToken = SharePreferHelper.getToken();
        if (mToken == null) {
            finish();
            return;
        }
        mExhibitId=  entry.exhId;
        mActorName=  entry.actorName;
        mActorLogo=  entry.atrLogo;
        mPersonId =  entry.personId;
        mIMUserName= entry.imUserName;
        mProductId=entry.productId;
        mPdtIntro= entry.pdtIntro;
        mProductName =entry.productName;
        mProductUrl=entry.productUrl;
        // An empty product id leaves nothing to load, since the page URL is keyed by it.
        if (TextUtils.isEmpty(mProductId)) {
            finish();
        }
    }

    private void initData() {
        StatusBarUtils.setWindowStatusBarColor(this, 0);
        mUrlInterceptor = new ExhibitWebInterceptor();
        View view = View.inflate(this, R.layout.subtitle_exhibitor_detail, null);
        ImageView share = view.findViewById(R.id.exhibitor_detail_share);
        share.setVisibility(View.GONE);
        // Toolbar back first walks back through the web history. It records the back statistic and
        // closes the screen only once there is no page left to go back to.
        initToolbar(R.drawable.back, view, true).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    StatHelper.clickExhibitDetailBack(ExhibitDetailActivity.this, StatHelper.getPersonId());
                    finish();
                }
            }
        });

        initSubTitleName(mTitleName);
        // 没有IM，隐藏洽谈
        if (!AppConfig.getIM()) {
            mTextIM.setVisibility(View.GONE);
            mTextInvite.setBackgroundResource(R.drawable.zsxq_c1_img);
        }

        // The page is addressed by exhibition id, login token and product id. The same map is
        // reused to build the share link below.
        Map<String, String> params = new HashMap<>();
        params.put("exhibitionId", mExhibitId);
        params.put("Token", mToken);
        params.put("id", mProductId);
        mUrl = UrlUtils.createUrl(API.PAGE_EXHIBIT_DETAIL, params);

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePopWindow sharePopWindow = new SharePopWindow(ExhibitDetailActivity.this);
                sharePopWindow.showPopupWindow(exhibitDetailRoot);
                sharePopWindow.setOnPopupWinClick(new SharePopWindow.OnPopupWindowClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // For example, actor "A" and product "B" give the title "A - B". The
                        // shared link is the page URL that is loaded here, without the Token.
                        String shareTitle =mActorName+" - "+mProductName;

                        String shareContent = mPdtIntro;
                        // Dropping Token changes only the map. mUrl was built earlier, so the page
                        // already loaded keeps its token.
                        params.remove("Token");
                        ShareHelper.pictureUrlToBitmapAndShare(ExhibitDetailActivity.this, mProductUrl, position, shareTitle, shareContent, UrlUtils.createUrl(API.PAGE_EXHIBIT_DETAIL, params));
                    }
                });
            }
        });
    }

    private void initEvent() {
        // 处理keyDownBack
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the press of the back key is consumed, and it closes the screen directly
                // without using the web history. Every other key, and the key release, falls
                // through to the WebView.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        StatHelper.clickExhibitDetailBack(ExhibitDetailActivity.this, StatHelper.getPersonId());
                        finish();
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
    }

    private void initWebView() {
        initWebViewSetting(mWebView);
        // mUrl is set in initData, which onCreate runs before this.
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void onReceiveWebTitle(String title) {
        super.onReceiveWebTitle(title);
        // web title 不为空，则赋值
        if (!TextUtils.isEmpty(title)) {
            // 重新设置 Name
            initSubTitleName(title);
        }
    }

    @Override
    public IWebInterceptor createInterceptor() {
        // Each call returns a new interceptor that catches only token-expiry URLs.
        return new ExhibitDetailInterceptor();
    }

    public class ExhibitDetailInterceptor implements IWebInterceptor {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Expired-token URLs are consumed and run the exit flow. Any other URL returns false,
            // so the WebView loads it normally.
            if (WebUtils.isWebTokenOut(url)) {
                // Token超时，退出
                new ExitListenerImpl().onExit(ExhibitDetailActivity.this);
                return true;
            }
            return false;
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @OnClick(R.id.tv_bottom_invite)
    public void onInvite(View view) {
        // A disabled invite feature and a missing actor id both show the same toast, since
        // inviting needs the actor id.
        if (AppUtil.isFastClick()) return;
        if (!AppConfig.isInviteEnable()) {
            showToast("邀约功能不可用");
            return;
        }
        if (TextUtils.isEmpty(mActorId)) {
            showToast("邀约功能不可用");
            return;
        }
        StatHelper.clickExhibitDetailInvite(this, mPersonId, mActorId);
        InvitationEditActivity.startInvite(this, mActorId, mActorName);
    }

    @OnClick(R.id.tv_bottom_im)
    public void onIM(View view) {
        // Rapid repeat taps are ignored. The checks then run in order: chat disabled, no chat
        // account for the current user, then no chat name for this actor. The first two show the
        // same unavailable text and the last shows an offline text.
        if (AppUtil.isFastClick()) return;
        // 未启用
        if (!AppConfig.getIM()) {
            showToast(getResources().getString(R.string.exhibitor_consulting_unused));
            return;
        }

        // IM未登录
        if (TextUtils.isEmpty(MobUserHelper.getUserMobAccount())) {
            showToast(getResources().getString(R.string.exhibitor_consulting_unused));
            return;
        }

        // 暂无洽谈 || 无洽谈ID
        if (TextUtils.isEmpty(mIMUserName)) {
            showToast(getResources().getString(R.string.exhibitor_consulting_offline));
            return;
        }

        StatHelper.clickExhibitDetailIM(this, mPersonId, mActorId);
        // 加入到历史记录中
        EFDBHelper.updateOrInsertIMConversation(mActorLogo, mActorName, mIMUserName);
        // The conversation is saved to history before the chat opens, using the actor name and
        // logo from the Entry.
        ChatActivity.toChat(this, mIMUserName, mActorName);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view references and click listeners. A second unbind would throw, so
        // this runs once per activity.
        mUnbinder.unbind();
    }
}
