/*
 * Runs the QR-code scanning screen. The camera view hands each decoded string to
 * onScanQRCodeSuccess, which logs a recognised or unrecognised statistic and asks the presenter to
 * add the scanned person as a friend. The presenter answers through the add-friend and
 * record-loading callbacks, which refresh the list of scanned people and, unless continuous
 * scanning is on, open the detail page for the first record returned. Spotting restarts after an
 * empty result, a failed add or a continuous-mode success. The camera runs between onResume and
 * onStop, and onDestroy releases the decoder, view bindings, pending requests, timer, sounds and
 * background thread.
 */
package com.brivomex.fashionshow.publicaudience.scan.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivomex.fashionshow.baselib.data.local.shareprefer.SharePreferenceUtil;
import com.brivomex.fashionshow.baselib.utils.AppUtil;
import com.brivomex.fashionshow.baselib.utils.LogUtils;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.common.APIWebDetailActivity;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.exhibitor.view.activity.ExhibitorDetailActivity;
import com.brivomex.fashionshow.publicaudience.model.response.AddUserInfoRecordResponse;
import com.brivomex.fashionshow.publicaudience.scan.ScanConstract;
import com.brivomex.fashionshow.publicaudience.scan.adapter.RecordAdapter;
import com.brivomex.fashionshow.publicaudience.scan.presenter.ScanPresenter;
import com.brivomex.fashionshow.publicaudience.utils.Constants;
import com.brivomex.fashionshow.publicaudience.utils.DateUtils;
import com.brivomex.fashionshow.baselib.utils.ListUtils;
import com.brivomex.fashionshow.publicaudience.utils.SoundPlayUtils;
import com.brivomex.fashionshow.publicaudience.utils.receiver.ReceiverManager;
import com.brivomex.fashionshow.publicaudience.utils.stat.StatHelper;
import com.brivomex.fashionshow.publicaudience.utils.timer.EFTimerTask;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ScanActivity extends EFBaseActivity implements ScanConstract.IScanView, QRCodeView.Delegate {

    /**
     * Intent extra key read by obtainIntent; when it is absent the page falls back to PAGE_SCAN.
     */
    public static final String PAGE_ID = "pageId";
    // 扫描页
    public static final int PAGE_SCAN = 0x0a;

    /**
     * Labels passed to StatHelper.scanResult by statResult: the first for a non-empty decode, the
     * second for an empty one.
     */
    public static final String STAT_RESULT_SUCCESS = "识别";
    public static final String STAT_RESULT_FAILED = "不识别";

    // 5分钟
    public static final long TIMER_DELAY_TIME = 300000;
    public static final long TIMER_PERIOD_TIME = 300000;
    @BindView(R.id.rl_scan_title_rootF)
    AutoRelativeLayout mTitleRoot;
    @BindColor(R.color.scan_bg_color)
    int mToolbarColor;
    Unbinder mUnbinder;

    @BindView(R.id.zxingview)
    ZXingView zxingview;
    @BindView(R.id.jilu_recyclerview)
    RecyclerView mRecordRecyclerview;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.mask_layout)
    LinearLayout maskLayout;
    @BindView(R.id.cb_isAlwayScan)
    CheckBox cbIsAlwayScan;

    @BindView(R.id.jilu_layout)
    LinearLayout layout_jilu;

    @BindView(R.id.tv_hint_ss)
    TextView tvHintSs;
    @BindView(R.id.tv_hint_rp)
    TextView tvHintRp;

    private RecordAdapter mAdapter;
    private EFTimerTask mTimerTask;

    /**
     * Gates the record list setup in initData, the continuous-scan lookup in onResume, the
     * preference write in setMaskLayout and result handling in onScanQRCodeSuccess.
     */
    private int mCurPageId = PAGE_SCAN;

    private List<String> mRecordList = new ArrayList<>();

    private HandlerThread mHandlerThread;

    private Handler mHandler;

    /**
     * Copy of the stored continuous-scan preference, refreshed by getIsAlwaysScan; when true, a
     * successful add keeps the user on this page.
     */
    private boolean isAlwaysScan;

    private ScanConstract.Presenter mPresenter;
    private LinearLayoutManager mRecordRecyclerManager;
    private List<String> resultlist = new ArrayList<>();
    private List<String> levellist = new ArrayList<>();

    private String mCurTime;
    /**
     * Set by a successful add and cleared either right away in continuous mode or by the next
     * record load; while set, that load opens the detail page of its first record.
     */
    private String mCurAddId;

    /**
     * Runs on the main looper, restarting spotting after a toast when it receives message code 1;
     * release removes anything still queued.
     */
    @SuppressLint("HandlerLeak")
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showToast("已扫描");
                    zxingview.startSpot();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Read once, when the activity is constructed, and sent with every scan statistic.
     */
    private String mPersonId = StatHelper.getPersonId();
    /**
     * Kept in the same order as the adapter rows, so a row position indexes straight into this
     * list.
     */
    private List<AddUserInfoRecordResponse> mUserRecords = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come first because initToolbarAndColor reads the bound color, and
        // obtainIntent must come before initData because initData branches on the page id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        mUnbinder = ButterKnife.bind(this);

        initToolbarAndColor();
        obtainIntent();
        initData();
    }

    private void obtainIntent() {
        mCurPageId = getIntent().getIntExtra(PAGE_ID, PAGE_SCAN);
    }

    private void initToolbarAndColor() {
        initThemeColor(mToolbarColor, Color.BLACK);
        hiddenToolBar();

        // With the root not fitting system windows, the title bar's top margin is set by hand in
        // initData.
        getRootView().setFitsSystemWindows(false);
    }

    private void initData() {
        mPresenter = new ScanPresenter(this);
        mPresenter.loadRecord();
        SoundPlayUtils.init(this);

        if (mCurPageId == PAGE_SCAN) {
            layout_jilu.setVisibility(View.VISIBLE);
            mRecordRecyclerManager = new LinearLayoutManager(this);
            mRecordRecyclerManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecordRecyclerview.setLayoutManager(mRecordRecyclerManager);
            mRecordRecyclerview.setHasFixedSize(true);

        }

        initAdapter();
        // 设置二维码回调
        zxingview.setDelegate(this);

        mCurTime = DateUtils.getCurrentDateStr();
        // getLooper waits until the thread has started its looper, so start must come before the
        // Handler is built; release quits this thread.
        mHandlerThread = new HandlerThread("uploadhandlerThread");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        mTimerTask = new EFTimerTask();

        // Posting defers the margin change until the decor view has been attached, so the title
        // bar's layout params exist. On Lollipop and later the margin equals the status bar
        // height; earlier versions get zero.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    AutoRelativeLayout.LayoutParams layoutParams = (AutoRelativeLayout.LayoutParams) mTitleRoot.getLayoutParams();
                    layoutParams.topMargin = 0;
                    mTitleRoot.setLayoutParams(layoutParams);
                } else {
                    AutoRelativeLayout.LayoutParams layoutParams = (AutoRelativeLayout.LayoutParams) mTitleRoot.getLayoutParams();
                    layoutParams.topMargin = AppUtil.getStatusBarHeight(ScanActivity.this);
                    mTitleRoot.setLayoutParams(layoutParams);
                }
            }
        });
    }

    private void initAdapter() {
        mAdapter = new RecordAdapter(new ArrayList<>());
        mAdapter.openLoadAnimation();
        mRecordRecyclerview.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions line up because onLoadFriendRecordSuccess builds the row labels from
                // mUserRecords in the same order.
                AddUserInfoRecordResponse record = mUserRecords.get(position);
                if (record == null) {
                    return;
                }

                // A record that is neither actor nor visitor does nothing on click.
                if (record.isActor()) {
                    intentToActorDetail(record);
                } else if (record.isVisitor()) {
                    APIWebDetailActivity.startVisitorDetail(ScanActivity.this, record.getId());
                }
            }
        });
    }

    private void setRecyclerViewData() {
        mAdapter.setNewData(mRecordList);
    }

    /**
     * 获取是否开启连续扫描
     */
    private void getIsAlwaysScan() {
        isAlwaysScan = mPresenter.getIsAlwaysScan(this);
        // A stored false leaves the box as it is. setChecked(true) on a box that is already
        // checked fires no listener, so the loop through setCbIsAlwayScan stops after one round.
        if (isAlwaysScan) {
            cbIsAlwayScan.setChecked(true);
        }
    }

    @OnClick(R.id.iv_scan_back)
    public void onBack(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        LogUtils.d("Scan onResume");
        // Each return to the page restarts the camera and spotting that onStop stopped, then
        // reloads the stored continuous-scan choice.
        mPresenter.start();
        zxingview.startCamera();
        zxingview.startSpotAndShowRect();
        if (mCurPageId == PAGE_SCAN) {
            getIsAlwaysScan();
        }
        super.onResume();
    }

    @OnClick(R.id.mask_layout)
    public void setMaskLayout() {
        // Once tapped, the guide mask is hidden and, on the scan page, a flag recording this is
        // stored in shared preferences.
        maskLayout.setVisibility(View.GONE);
        if (mCurPageId == PAGE_SCAN) {

            SharePreferenceUtil.setParam(this, "scanReadShare", true);
        }

    }

    @OnCheckedChanged(R.id.cb_isAlwayScan)
    public void setCbIsAlwayScan(CompoundButton compoundButton, boolean isChecked) {
        // The choice is saved first, then read back, so isAlwaysScan always matches what was
        // stored.
        if (isChecked) {
            mPresenter.saveIsAlwaysScan(this, true);
        } else {
            mPresenter.saveIsAlwaysScan(this, false);
        }
        getIsAlwaysScan();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // On any other page id the result is ignored, but the sound still plays.
        if (mCurPageId == PAGE_SCAN) {
            scanForResult(result);
        }

        SoundPlayUtils.play(1);
    }


    @Override
    public void onScanQRCodeOpenCameraError() {
        LogUtils.d("ScanActivity 打开相机出错");
    }

    /**
     * 再次扫描
     */
    private void reScan() {
        // The null check covers callbacks that arrive after release, because unbinding sets
        // zxingview to null.
        if (zxingview != null) {
            zxingview.startSpot();
        }
    }

    private void scanForResult(String result) {
        // An empty result counts as not recognised and restarts spotting. A non-empty result
        // restarts it if adding the friend fails, or after it succeeds with continuous scanning.
        if (TextUtils.isEmpty(result)) {
            statResult(STAT_RESULT_FAILED, "");
            showToast("无法识别二维码");
            reScan();
            return;
        }
        statResult(STAT_RESULT_SUCCESS, "");

        // The dialog stays up until the presenter calls either addFriendWithVisitorSuccess or
        // addFriendWithVisitorFailed, and both of them stop it.
        startProgressDialog("加载中...");
        mPresenter.addFriend(result);
    }

    // 统计扫描结果
    private void statResult(String isRecognize, String scanRelation) {
        // Both calls in this class pass an empty relation, so only the recognised flag varies.
        StatHelper.scanResult(this, mPersonId, isRecognize, scanRelation);
    }

    @Override
    public void addFriendWithVisitorSuccess(String data, boolean isFriend) {
        stopProgressDialog();
        showToast("添加好友成功");

        // Tells other screens through a broadcast that a friend was added, before the list
        // reloads.
        ReceiverManager.getIntance().sendBroadCastReceiver(this, "com.friend.add.success");
        if (isFriend) {
            mCurAddId = data;
        } else {
            mCurAddId = data;
        }
        // Continuous scanning stays on this page: no detail opens and spotting goes on.
        if (isAlwaysScan) {
            mCurAddId = null;
            reScan();
        }
        mPresenter.loadRecord();

    }

    @Override
    public void addFriendWithVisitorFailed(String message) {
        stopProgressDialog();
        // The presenter's message is shown as given, and spotting restarts so the user can try
        // another code.
        showToast(message);
        reScan();
    }

    @Override
    public void onLoadFriendRecordSuccess(List<AddUserInfoRecordResponse> userInfos) {
        // Rebuilds the list from scratch, so a null or empty reply leaves it empty instead of
        // keeping stale rows.
        mUserRecords.clear();
        if (!ListUtils.isEmpty(userInfos)) {
            mUserRecords.addAll(userInfos);
        }
        List<String> idList = new ArrayList<>();
        for (AddUserInfoRecordResponse info : mUserRecords) {
            idList.add(info.getName());
        }
        mAdapter.setNewData(idList);

        // Only a load that follows a non-continuous add opens a page. A record whose show type is
        // "VISITOR" opens the web visitor detail. Any other record, or a null one when the list is
        // empty, goes to intentToActorDetail, which returns early on null.
        if (!TextUtils.isEmpty(mCurAddId)) {
            AddUserInfoRecordResponse record = null;
            if (!ListUtils.isEmpty(userInfos)) {
                record = userInfos.get(0);
            }
            if (record != null && TextUtils.equals("VISITOR", record.getShowType())) {
                APIWebDetailActivity.startVisitorDetail(this, record.getId());
            } else {
                intentToActorDetail(record);
            }
            // Clearing the id makes later reloads, such as those started by onResume through the
            // presenter, only refresh the list.
            mCurAddId = null;
        }
    }

    private void intentToActorDetail(AddUserInfoRecordResponse info) {
        if (info == null) {
            return;
        }
        ExhibitorDetailActivity.Entry entry = new ExhibitorDetailActivity.Entry();
        entry.token = SharePreferHelper.getToken();
        entry.exhId = Constants.EXH_ID;
        // greenDAO's unique() returns null when no user row is stored, in which case personId is
        // left unset on the entry.
        UserInfo userInfo = GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique();
        if (userInfo != null) {
            entry.personId = userInfo.getId();
        }
        entry.actorId = info.getId();
        entry.imUserName = info.getImUserName();

        entry.actorName = info.getName();
        entry.atrLogo = info.getLogo();
        entry.atrBth = info.getBthCode();
        entry.atrIntro = info.getAtrIntro();

        ExhibitorDetailActivity.start(this, entry);

    }

    @Override
    public void onLoadFriendRecordFailed(String message) {
        // Unlike a failed add, a failed load does not restart spotting.
        showToast(message);
    }

    private void release() {
        if (zxingview != null) {
            zxingview.onDestroy();
        }

        // 解绑会清空zxingview，需在其销毁之后
        mUnbinder.unbind();

        if (mPresenter != null) {
            // Cancelling pending requests stops presenter callbacks from reaching this activity
            // after its views are unbound.
            mPresenter.cancelRequest();
        }

        if (mTimerTask != null) {
            mTimerTask.onDestroy();
        }

        SoundPlayUtils.release();

        if (mHandlerThread != null && mHandlerThread.isAlive()) {
            // quitSafely, on API 18 and above, lets messages that are already due finish. Older
            // versions can only quit, which drops everything queued.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mHandlerThread.quitSafely();
            } else {
                mHandlerThread.quit();
            }
        }
        // Passing null removes every pending message and callback, so handleMessage cannot touch
        // zxingview after it has been unbound.
        mMainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStop() {
        // Stopping the camera is wrapped so an exception here cannot keep super.onStop from
        // running.
        try {
            zxingview.stopSpot();
            zxingview.stopCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release runs after super.onDestroy, so the bound views are still set when
        // zxingview.onDestroy is called.
        release();
    }

    @Override
    public void setPresenter(ScanConstract.Presenter presenter) {
    }

}
