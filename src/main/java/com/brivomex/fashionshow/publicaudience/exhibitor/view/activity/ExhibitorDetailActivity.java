/*
 * Shows one exhibitor's detail page in a WebView together with a bottom bar of actions for that
 * exhibitor. The launcher packs the exhibitor's fields into a serializable Entry. onCreate binds
 * views, copies the Entry into fields, builds the page URL from the ids and token, loads it, and
 * routes the back key through the web history. The collect button goes through the presenter,
 * which answers via onFollowedSuccess or onFollowedFailed. Invite, chat and business circle open
 * other screens after config and id checks.
 */
package com.brivomex.fashionshow.publicaudience.exhibitor.view.activity;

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
import com.brivomex.fashionshow.baselib.utils.LogUtils;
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
import com.brivomex.fashionshow.publicaudience.exhibit.utils.ExhibitWebInterceptor;
import com.brivomex.fashionshow.publicaudience.exhibitor.ExhibitorDetailContract;
import com.brivomex.fashionshow.publicaudience.exhibitor.presentor.ExhibitorDetailPresenter;
import com.brivomex.fashionshow.publicaudience.invite.view.InvitationEditActivity;
import com.brivomex.fashionshow.publicaudience.mine.managebusinesscircle.view.BusinessCircleActivity;
import com.brivomex.fashionshow.publicaudience.utils.Constants;
import com.brivomex.fashionshow.publicaudience.utils.ExitListenerImpl;
import com.brivomex.fashionshow.publicaudience.utils.ShareHelper;
import com.brivomex.fashionshow.publicaudience.utils.WebUtils;
import com.brivomex.fashionshow.publicaudience.utils.receiver.ReceiverManager;
import com.brivomex.fashionshow.publicaudience.utils.stat.StatHelper;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ExhibitorDetailActivity extends EFBaseWebViewActivity implements ExhibitorDetailContract.IExhibitorDetailView {

    /**
     * Used as the query key for the exhibit id in the page URL.
     */
    public static final String EXHIBIT_ID = "exhibitionId";
    public static final String EXHIBIT_IS_FOLLOWED = "isFollowed";

    @BindView(R.id.web_view)
    WebView mWebView;

    @BindView(R.id.exhibitor_detail_root)
    AutoLinearLayout exhibitorDetailRoot;

    @BindString(R.string.title_exhibitor_detail)
    String mTitleName;

    @BindView(R.id.tv_bottom_exhibitor_circle)
    TextView mTextExhibitorCircle;

    @BindView(R.id.tv_bottom_im)
    TextView mTextIM;

    @BindView(R.id.tv_bottom_invite)
    TextView mTextInvite;

    private ExhibitorDetailContract.Presenter mPresenter;

    private String mExhibitId;
    public String mActorId;
    public String mToken;
    public String mPersonId;

    public String mAtrLogo;
    public String mIMUserName;

    private boolean mIsFollowed;
    private String mTitle;


    public String mActorName;

    private Unbinder mUnbinder;
    private String mUrl;

    private IWebInterceptor mUrlInterceptor;

    public boolean mPrePageIsExhibit;
    public String mAtrIntro;//展商简介
    public String mAtrBth;//展位号


    /**
     * The whole Entry travels in one extra under the "data" key, which obtainIntent reads back.
     */
    public static void start(@NonNull Context context, @NonNull Entry entry) {
        Intent starter = new Intent(context, ExhibitorDetailActivity.class);
        starter.putExtra("data", entry);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibitor_detail);
        // Views must be bound before initData changes their visibility and backgrounds.
        // obtainIntent must precede initData because the URL and click handlers read the ids it
        // copies, and initData builds the mUrl that initWebView loads.
        mUnbinder = ButterKnife.bind(this);

        obtainIntent();
        initData();
        initWebView();
        initEvent();
    }

    private void obtainIntent() {
        Entry entry = (Entry) getIntent().getSerializableExtra("data");
        // Without an Entry every field stays null, so the URL is built from null values and the
        // id-dependent actions below do nothing or show a toast.
        if (entry != null) {
            mExhibitId = entry.exhId;
            mPersonId = entry.personId;
            mActorId = entry.actorId;
            mActorName = entry.actorName;
            mTitle = entry.actorName;
            mAtrLogo = entry.atrLogo;
            mIMUserName = entry.imUserName;
            mToken = entry.token;
            mPrePageIsExhibit = entry.prePageIsExhibit;

            mAtrIntro = entry.atrIntro;
            mAtrBth = entry.atrBth;
        }
    }

    private void initData() {
        boolean isShowIM = AppConfig.getIM();
        if (!isShowIM) {
            mTextIM.setVisibility(View.GONE);
        }
        boolean isShowInvite = AppConfig.isInviteEnable();
        if (!isShowInvite) {
            mTextInvite.setVisibility(View.GONE);
        }
        // Backgrounds depend on how many buttons stay visible. With both IM and invite hidden, the
        // circle button alone takes the c1 image. With one hidden, the circle takes b1 and
        // whichever of IM or invite remains takes b2. With both shown, the layout's own
        // backgrounds stay.
        if (!isShowIM || !isShowInvite) {
            if (!isShowIM && !isShowInvite) {
                mTextExhibitorCircle.setBackgroundDrawable(getResources().getDrawable(R.drawable.zsxq_c1_img));
            } else {
                if (!isShowIM) {
                    mTextExhibitorCircle.setBackgroundDrawable(getResources().getDrawable(R.drawable.zsxq_b1_img));
                    mTextInvite.setBackgroundDrawable(getResources().getDrawable(R.drawable.zsxq_b2_img));
                } else {
                    mTextExhibitorCircle.setBackgroundDrawable(getResources().getDrawable(R.drawable.zsxq_b1_img));
                    mTextIM.setBackgroundDrawable(getResources().getDrawable(R.drawable.zsxq_b2_img));
                }

            }
        }
        mUrlInterceptor = new ExhibitWebInterceptor();
        mPresenter = new ExhibitorDetailPresenter(this);
        View view = View.inflate(this, R.layout.subtitle_exhibitor_detail, null);
        final ImageView imgShare = (ImageView) view.findViewById(R.id.exhibitor_detail_share);

        imgShare.setVisibility(View.GONE);
        // 收藏 / 取消收藏
        View collect = view.findViewById(R.id.exhibitor_detail_collect);
        collect.setVisibility(View.VISIBLE);
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an actor id there is nothing to collect, so the tap is ignored.
                if (!TextUtils.isEmpty(mActorId)) {
                    mPresenter.follow(mActorId);
                }
            }
        });
        // Toolbar back records the same statistics event as the hardware back path in initEvent
        // before closing.
        initToolbar(R.drawable.back, view, true).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatHelper.clickActorDetailBack(ExhibitorDetailActivity.this, StatHelper.getPersonId());
                finish();

            }
        });
        initSubTitleName(mTitleName);
        // This map is reused later to build the share link.
        Map<String, String> params = new HashMap<>();
        params.put(EXHIBIT_ID, mExhibitId);
        params.put("Token", mToken);
        params.put("id", mActorId);
        mUrl = UrlUtils.createUrl(API.PAGE_EXHIBITOR_DETAIL, params);
        // 地址中带有 Token，只记录页面地址
        LogUtils.d("展商url：" + API.PAGE_EXHIBITOR_DETAIL);
        imgShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharePopWindow window = new SharePopWindow(ExhibitorDetailActivity.this);
                window.showPopupWindow(exhibitorDetailRoot);
                window.setOnPopupWinClick(new SharePopWindow.OnPopupWindowClickListener() {
                    @Override
                    public void onItemClick(View v, int checkId) {
                        // Removing the token from the shared map affects only URLs built from it
                        // afterwards. mUrl was built already, so the loaded page keeps its token.
                        String title = mActorName + " - 展位号:" + mAtrBth;
                        String content = mAtrIntro;
                        // 分享的地址不带 Token
                        params.remove("Token");
                        ShareHelper.pictureUrlToBitmapAndShare(ExhibitorDetailActivity.this, mAtrLogo,checkId, title, content, UrlUtils.createUrl(API.PAGE_EXHIBITOR_DETAIL, params));
                    }
                });
            }
        });
    }

    private void initEvent() {
        mWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down of back is consumed. The page steps back through its own
                // history first, and the activity closes only when there is no history left.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    } else {
                        StatHelper.clickActorDetailBack(ExhibitorDetailActivity.this, StatHelper.getPersonId());
                        finish();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initWebView() {
        initWebViewSetting(mWebView);
        mWebView.loadUrl(mUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Bindings are released after the base class has done its own teardown.
        mUnbinder.unbind();
    }

    @Override
    public void setPresenter(ExhibitorDetailContract.Presenter presenter) {
    }

    @Override
    public void onFollowedSuccess(boolean collected) {
        // The broadcast tells other screens the collection changed. collected is the new state:
        // true after collecting, false after removing.
        ReceiverManager.getIntance().sendBroadCastReceiver(this, "com.collection.success");
        if (!collected) {
            showToast("取消收藏成功");
        } else {
            showToast("收藏成功");
        }
        mIsFollowed = collected;
    }

    @Override
    public void onFollowedFailed(String msg) {
        showToast(msg);
    }

    @Override
    protected void onReceiveWebTitle(String title) {
        super.onReceiveWebTitle(title);
        // Empty page titles are ignored, so the subtitle keeps the last non-empty title, starting
        // with the resource title.
        if (!TextUtils.isEmpty(title)) {
            initSubTitleName(title);
        }
    }

    @Override
    public IWebInterceptor createInterceptor() {
        // A new interceptor instance is returned on each call.
        return new ExhibitorDetailInterceptor();
    }

    @OnClick(R.id.tv_bottom_invite)
    public void onInvite(View v) {
        // Fast repeat taps are dropped before any check. Invite then also needs the feature
        // switched on and an actor id, both failing with the same toast.
        if (AppUtil.isFastClick()) {
            return;
        }
        if (!AppConfig.isInviteEnable()) {
            showToast("邀约功能不可用");
            return;
        }
        if (TextUtils.isEmpty(mActorId)) {
            showToast("邀约功能不可用");
            return;
        }
        StatHelper.clickExhibitDetailInvite(this,mPersonId,mActorId);
        InvitationEditActivity.startInvite(this, mActorId, mActorName);
    }

    @OnClick(R.id.tv_bottom_im)
    public void onIM(View v) {
        if (AppUtil.isFastClick()) {
            return;
        }
        if (!AppConfig.getIM()) {
            showToast(getResources().getString(R.string.exhibitor_consulting_unused));
            return;
        }
        // Chat needs the feature switched on and the current user's own chat account, and both
        // failures show the "unused" message. A missing exhibitor chat name shows the offline
        // message instead.
        if (TextUtils.isEmpty(MobUserHelper.getUserMobAccount())) {
            showToast(getResources().getString(R.string.exhibitor_consulting_unused));
            return;
        }
        if (TextUtils.isEmpty(mIMUserName)) {
            showToast(getResources().getString(R.string.exhibitor_consulting_offline));
            return;
        }
        // The conversation record is written with the exhibitor's logo and name before the chat
        // opens.
        EFDBHelper.updateOrInsertIMConversation(mAtrLogo, mActorName, mIMUserName);
        ChatActivity.toChat(this, mIMUserName, mActorName);
    }

    @OnClick(R.id.tv_bottom_exhibitor_circle)
    public void onExhibitorCircle(View v) {
        if (AppUtil.isFastClick()) {
            return;
        }
        if (TextUtils.isEmpty(mActorId)) {
            return;
        }

        Intent intent = new Intent(this, BusinessCircleActivity.class);
        // The exhibitor id extra comes from Constants.EXH_ID, not from the id in the Entry.
        intent.putExtra("exhibitorId", Constants.EXH_ID);
        intent.putExtra("actorId", mActorId);
        intent.putExtra("page_tag", "detail");
        startActivity(intent);
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    public class ExhibitorDetailInterceptor implements IWebInterceptor {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 拦截token 过期的情况
            if (WebUtils.isWebTokenOut(url)) {
                // Returning true keeps the WebView from loading the expired-token URL while the
                // exit flow runs; any other URL loads normally.
                new ExitListenerImpl().onExit(ExhibitorDetailActivity.this);
                return true;
            }
            return false;
        }
    }

    /**
     * Serializable so it can travel as an Intent extra; its public fields are read back by
     * obtainIntent.
     */
    public static class Entry implements Serializable {

        public String actorName;
        public String atrLogo;
        public String personId;
        public String actorId;
        public String exhId;
        public String imUserName;
        public String token;
        public String title;
        public boolean prePageIsExhibit = false;

        public String atrIntro;
        public String atrBth;
    }


}
