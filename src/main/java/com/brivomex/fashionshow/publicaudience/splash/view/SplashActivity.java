/*
 * Runs the app's launch screen: each time the activity starts it asks for storage permissions, and
 * once they are granted it loads the app configuration through the presenter, or falls back to
 * locally stored configuration when offline. The presenter reports back through the SplashView
 * callbacks, and the success, no-change and most failure paths meet in onConfigComplete. That
 * method seeds the config database if needed, refreshes the user when logged in and online, and
 * then calls initHandle. initHandle either shows the splash ad or routes at once, and
 * handleToIntent finally opens the login or main screen and finishes. The fields mStartTime,
 * mAdModel and mLoadFailedType carry state between these callbacks, and mHandler holds the one
 * delayed jump that skip, ad click and destroy cancel.
 */
package com.brivomex.fashionshow.publicaudience.splash.view;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivomex.fashionshow.baselib.utils.AppUtil;
import com.brivomex.fashionshow.baselib.utils.ExecutorUtil;
import com.brivomex.fashionshow.baselib.utils.MPermissionUtils;
import com.brivomex.fashionshow.baselib.utils.NetUtil;
import com.brivomex.fashionshow.moblib.MobHelper;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.account.view.LoginActivity;
import com.brivomex.fashionshow.publicaudience.base.App;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.common.EFWebViewActivity;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.config.model.LanucherAdModel;
import com.brivomex.fashionshow.publicaudience.data.LocalHelper;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;
import com.brivomex.fashionshow.publicaudience.splash.SplashContract;
import com.brivomex.fashionshow.publicaudience.splash.presenter.SplashPresenter;
import com.brivomex.fashionshow.publicaudience.utils.Constants;
import com.brivomex.fashionshow.publicaudience.utils.DialogUtil;
import com.brivomex.fashionshow.publicaudience.utils.ExitListenerImpl;
import com.brivomex.fashionshow.publicaudience.utils.UpdateManager;
import com.brivomex.fashionshow.publicaudience.widget.AdView;
import com.hyphenate.chat.EMClient;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.autolayout.AutoFrameLayout;

/**
 * 闪屏页
 */

public class SplashActivity extends EFBaseActivity implements SplashContract.SplashView {

    /**
     * Minimum time in milliseconds the splash stays up when the ad fails, measured from mStartTime
     * set in initView.
     */
    private static final long DELAY_TIME = 2000L;

    /**
     * Stored in mLoadFailedType; both values make the reload button restart from loadAppConfig.
     */
    public static final int LOAD_FAILED_CONFIG = 1;
    public static final int LOAD_FAILED_RESOURCE = 2;

    @BindView(R.id.view)
    AutoFrameLayout mViewRoot;
    @BindView(R.id.iv_splash_ad)
    AdView mImageAd;
    @BindView(R.id.iv_splash_content)
    ImageView mImageContent;
    @BindView(R.id.btn_splash_reload)
    Button mBtnReload;

    /**
     * Holds the delayed jump posted by onAdFailed; skip, ad click and recycleInstance remove it so
     * routing cannot fire twice or after the activity is gone.
     */
    private Handler mHandler = new Handler();
    private SplashContract.Present mPresent;
    private Unbinder unbinder;
    private UpdateManager mDownloadManager;
    /**
     * Starts as the locally cached ad data and is replaced only by a non-null model from the
     * config load; null means no ad is shown.
     */
    private LanucherAdModel mAdModel;
    private AlertDialog mVersionUpdateDialog, mUnPermissionDialog;
    private long mStartTime;
    /**
     * Stays 0 until a load fails, and onClickReload ignores clicks while it is 0.
     */
    private int mLoadFailedType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppUtil.settingFullScreen(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        unbinder = ButterKnife.bind(this);
        hiddenToolBar();
        initParams();

        MobHelper.getInstance().init(getApplicationContext(), true, MainActivity.class, "online");

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WX_APP_ID", true);
        api.registerApp("YOUR_WX_APP_ID");
        App.getApp().setWXAPI(api);
        App.getStat().openActivityDurationTrack(false);

        // 不是任务栈的根 activity 时直接结束
        if (!isTaskRoot()) {
            // Because finish() is called inside onCreate, Android goes straight to onDestroy
            // without onStart, so this extra instance never requests permissions or loads config.
            finish();
        }
    }

    /**
     * Called from the permission callback in onStart, so coming back to this screen restarts the
     * load and resets the start time.
     */
    private void initView() {
        mAdModel = LocalHelper.getSplashAdData();

        mStartTime = System.currentTimeMillis();
        if (NetUtil.isNetworkConnected(this)) {
            mPresent.loadAppConfig();
        } else {
            resetNoNetwork();
        }
    }

    /**
     * Offline with no stored config, the user is asked to open network settings; with stored
     * config the flow continues as if loading succeeded.
     */
    private void resetNoNetwork() {
        if (!mPresent.isAppConfigExist(this)) {
            DialogUtil.showDialog(this, getResources().getString(R.string.dialog_net), getResources().getString(R.string.dialog_btnok)
                    , getResources().getString(R.string.dialog_btncancel), onClickListenerOk, onClickListenerCancel);
        } else {
            onConfigComplete();
        }
    }

    private void initParams() {
        mPresent = new SplashPresenter(this);
    }

    private void initHandle(String exhId) {
        // No ad model, a disabled ad or an unbound ad view all skip the ad and route immediately.
        if (mAdModel == null || !mAdModel.getEnable() || mImageAd == null) {
            handleToIntent();
            return;
        }

        mImageAd.show(SharePreferHelper.getAdSplash(), new AdView.IAdStatusListener() {
            @Override
            public void onAdFailed() {
                // 补足最短展示时间后跳转
                long nowTime = System.currentTimeMillis();
                long disTime = nowTime - mStartTime;
                // Pads the wait up to DELAY_TIME: an ad failing 500 ms after start waits 1500 ms
                // more, while one failing at 2500 ms routes with no delay.
                long delayTime = disTime >= DELAY_TIME ? 0 : DELAY_TIME - disTime;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleToIntent();
                    }
                }, delayTime);
            }

            @Override
            public void onAdFinished() {
                handleToIntent();
            }

            @Override
            public void onAdShown() {

            }

            @Override
            public void onAdClickListener() {
                // With an empty URL the click does nothing and the ad keeps running to its own
                // finish or skip.
                if (mAdModel == null || TextUtils.isEmpty(mAdModel.getUrl())) {
                    // URL 为空时不处理点击
                } else {
                    // Clears the pending delayed jump so handleToIntent cannot run after the web
                    // page has been opened.
                    mHandler.removeCallbacksAndMessages(null);
                    // 点击了广告，停止计时器
                    mImageAd.clearHandler();
                    // 跳转到详情页
                    EFWebViewActivity.toWeb(SplashActivity.this, mAdModel.getUrl(), mAdModel.getTitle(), true);
                    finish();
                }
            }

            @Override
            public void onAdSkip() {
                // Cancels any pending delayed jump first, so skipping routes exactly once.
                mHandler.removeCallbacksAndMessages(null);
                handleToIntent();
            }
        });
    }

    /**
     * 根据登录状态和本地用户信息进入主页或登录页
     */
    private void handleToIntent() {
        boolean hasLogin = SharePreferHelper.getLoginState();
        // Starts the IM background load before the next screen opens; it does not wait for it.
        initMobData();

        if (hasLogin) {
            // 数据库里面的用户信息
            UserInfo userInfo = GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique();
            // A logged-in user whose stored record has an empty visitor card is sent back to
            // login; a missing record or a filled card goes to the main screen.
            if (userInfo != null && TextUtils.isEmpty(userInfo.getPsjVisitorCard())) {
                Intent intentToLogin = new Intent(this, LoginActivity.class);
                intentToLogin.putExtra("exhid", Constants.EXH_ID);
                startActivity(intentToLogin);
            } else {
                Intent intentToMain = new Intent(this, MainActivity.class);
                intentToMain.putExtra("exhid", Constants.EXH_ID);
                startActivity(intentToMain);
            }
            finish();

        } else {
            Intent intentToLogin = new Intent(this, LoginActivity.class);
            intentToLogin.putExtra("exhid", Constants.EXH_ID);
            startActivity(intentToLogin);
            finish();
        }
    }

    /**
     * IM 开启时在后台加载会话和群组
     */
    private void initMobData() {

        // Nothing to preload when IM is turned off in the app config.
        if (!AppConfig.getIM()) return;

        // Runs on the shared executor so loading conversations and groups from storage stays off
        // the main thread.
        ExecutorUtil.getInstance().getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                // 如果已经登陆过
                if (MobHelper.getInstance().isLoggedIn()) {
                    // 获取会话列表中的聊天对象，读取数据库到缓存中
                    EMClient.getInstance().chatManager().loadAllConversations();
                    // 获取群组列表,加载群id
                    EMClient.getInstance().groupManager().loadAllGroups();
                }
            }
        });
    }

    @Override
    public void onAppConfigLoadSuccess(LanucherAdModel model) {
        // A null model keeps the ad data read from local storage in initView.
        if (model != null) {
            mAdModel = model;
        }
        onConfigComplete();
    }

    @Override
    public void onAppConfigLoadSuccess() {

    }

    @Override
    public void onAppConfigLoadNoModify() {
        onConfigComplete();
    }

    @Override
    public void onAppConfigLoadFailed() {
        // A failed load only blocks startup when no config was stored earlier; otherwise the
        // stored one is used.
        if (!mPresent.isAppConfigExist(this)) {
            mLoadFailedType = LOAD_FAILED_CONFIG;
            showToast("配置文件读取失败");
            // ButterKnife's unbind in recycleInstance clears bound views, so a callback arriving
            // after destroy sees null here.
            if (mBtnReload != null) {
                mBtnReload.setVisibility(View.VISIBLE);
            }
        } else {
            onConfigComplete();
        }
    }

    @Override
    public void onResourceZipLoadFailed(String errorMsg) {
        // If a resource id is already stored, the presenter finishes resource handling from what
        // exists; otherwise the user must reload.
        if (mPresent.isResIdExist(this)) {
            mPresent.handleResZipComplete(this);
        } else {
            mLoadFailedType = LOAD_FAILED_RESOURCE;
            showToast("配置文件读取失败");
            mBtnReload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigComplete() {
        String exhID = mPresent.getExhID(this);
        // 获取本地保存的数据 无数据则加入数据
        if (AppConfig.getGlobalConfig() == null) {
            mPresent.insertAppConfigToDb(exhID);
        }

        // 已经登录并且网络连通可以请求接口的状态
        if (SharePreferHelper.getLoginState() && NetUtil.isNetworkConnected(this)) {
            mPresent.updateUserInfo();
        } else {
            initHandle(exhID);
        }
    }

    @Override
    public void setPresenter(SplashContract.Present presenter) {

    }

    @Override
    public void onShowVersionDialog(String version, String versionDesc, final String downloadUrl) {
        // Prevents a second dialog while one is showing or while an APK download is still running.
        if (mVersionUpdateDialog != null && mVersionUpdateDialog.isShowing()) return;
        if (mDownloadManager != null && mDownloadManager.isDownloading()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("发现新版本 ：" + version);
        builder.setMessage(versionDesc);
        builder.setPositiveButton("现在更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                downloadAPK(downloadUrl);
            }
        });
        mVersionUpdateDialog = builder.create();
        // Not cancelable, so the only way to close the dialog is the update button, which starts
        // the download.
        mVersionUpdateDialog.setCancelable(false);
        mVersionUpdateDialog.show();
    }

    @Override
    public void onUpdateUserInfoComplete(boolean isSuccess) {
        // Routing continues whatever the result, so a failed refresh still reaches the ad or the
        // next screen.
        initHandle(mPresent.getExhID(this));
    }

    @Override
    public void onUserTokenExpired() {
        ExitListenerImpl exitListener = new ExitListenerImpl();// 退出功能逻辑处理(处理信息清空)
        // Only clears the stored user data here; routing is left to the other callbacks.
        exitListener.clearInfo(this);// 清除用户信息
    }

    public void downloadAPK(String url) {
        // A new UpdateManager is kept in mDownloadManager so onShowVersionDialog can check whether
        // a download is in progress.
        mDownloadManager = new UpdateManager(this);
        mDownloadManager.downloadAPK(url);
    }

    @OnClick(R.id.btn_splash_reload)
    public void onClickReload(View view) {
        // Either failure starts the load again from the config, which leads to the resources.
        if (mLoadFailedType == LOAD_FAILED_CONFIG || mLoadFailedType == LOAD_FAILED_RESOURCE) {
            // Hiding the button prevents repeated retries until the next failure shows it again.
            view.setVisibility(View.GONE);
            mPresent.loadAppConfig();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A denial tip from an earlier start is closed before asking again, so the request repeats
        // each time the activity becomes visible, for example after returning from settings.
        if (mUnPermissionDialog != null && mUnPermissionDialog.isShowing()) {
            mUnPermissionDialog.dismiss();
        }
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        // On grant the load flow begins; on denial a tip dialog is kept so it can be dismissed on
        // the next start or on destroy.
        MPermissionUtils.requestPermissionsResult(this, 100, permissions, new MPermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                initView();
            }

            @Override
            public void onPermissionDenied() {
                mUnPermissionDialog = MPermissionUtils.showTipsDialog(SplashActivity.this);
            }
        });
    }

    /**
     * Unbinds views, cancels presenter requests, drops the permission listener, removes delayed
     * posts and closes the denial dialog, so no callback acts on a destroyed activity.
     */
    private void recycleInstance() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mPresent != null) {
            mPresent.cancelRequest();
        }

        MPermissionUtils.removeListener();

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        if (mUnPermissionDialog != null && mUnPermissionDialog.isShowing()) {
            mUnPermissionDialog.dismiss();
        }
        mDownloadManager = null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        recycleInstance();
    }

    /**
     * Used by the OK button of the no-network dialog.
     */
    private NetUtil netUtil=new NetUtil();

    //当点击确定按钮执行点击事件方法onClickok
    DialogUtil.OnClickListenerOk onClickListenerOk=new DialogUtil.OnClickListenerOk() {
        @Override
        public void onClickok(DialogInterface dialog, int which) {
            // 跳入网络设置界面
            netUtil.openNetSetting(SplashActivity.this);

        }
    };

    //当点击-取消-按钮执行点击事件方法onClickcancel
    DialogUtil.OnClickListenerCancel onClickListenerCancel= new DialogUtil.OnClickListenerCancel() {
        @Override
        public void onClickcancel(DialogInterface dialog, int which) {
            // Cancelling only closes the dialog; the splash stays open without routing.
            dialog.cancel();
        }
    };
}
