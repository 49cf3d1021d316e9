/*
 * Main screen: a bottom tab bar built from the configured tabs, each backed by a page from Mapper,
 * with one page shown at a time. mTabs, mFragments and the tab bar's children share the same
 * index, and mCurIndex is -1 until a tab is first selected. Both the starting intent and later
 * intents choose a module and handle the logout extra. Search, scan and filter requests from the
 * pages start other screens, and the filter result is handed to every registered listener.
 */
package com.brivomex.fashionshow.publicaudience.main.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivomex.fashionshow.baselib.utils.LogUtils;
import com.brivomex.fashionshow.baselib.utils.MPermissionUtils;
import com.brivomex.fashionshow.baselib.utils.ThemeConfig;
import com.brivomex.fashionshow.moblib.MobHelper;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.config.model.GlobalConfigModel;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.filter.view.FilterActivity;
import com.brivomex.fashionshow.publicaudience.main.IOnToolbarActionListener;
import com.brivomex.fashionshow.publicaudience.main.utils.Mapper;
import com.brivomex.fashionshow.publicaudience.model.FuncEntity;
import com.brivomex.fashionshow.publicaudience.model.response.FilterExhibitorData;
import com.brivomex.fashionshow.publicaudience.scan.view.ScanActivity;
import com.brivomex.fashionshow.publicaudience.search.view.SearchActivity;
import com.brivomex.fashionshow.publicaudience.utils.ExitListenerImpl;
import com.brivomex.fashionshow.publicaudience.utils.stat.StatHelper;

import com.hyphenate.EMCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页：底部 Tab（按配置的模块）和各 Tab 顶部工具栏的搜索、扫一扫、筛选
 */
public class MainActivity extends EFBaseActivity {

    /**
     * 切换到的模块（FuncEntity.CLASS_*）
     */
    public static final String KEY_MODULE = "module";

    private String mExhId;
    private final List<IOnToolbarActionListener> mToolbarListeners = new ArrayList<>();
    private final List<GlobalConfigModel.Tab> mTabs = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();
    private LinearLayout mTabBar;
    private int mCurIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        hiddenToolBar();
        mExhId = getIntent().getStringExtra("exhid");
        // Tabs must exist before switchModule, which searches mTabs.
        initTabs();
        switchModule(getIntent().getStringExtra(KEY_MODULE));
        // IM login is skipped when the screen is opened to log out.
        if (!getIntent().getBooleanExtra("loginOut", false)) loginIm();
        handleLoginOut(getIntent());
    }

    /**
     * The logged-in visitor's IM account signs in here, where login and start both end: the chat
     * buttons and the splash's IM preload need it.
     */
    private void loginIm() {
        // Reads the single stored user, or null when none is stored.
        UserInfo user = GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique();
        // Returns early when IM is off, no user is stored, the user has no IM name, or IM is
        // already logged in. A failed login is only logged.
        if (!AppConfig.getIM() || user == null || TextUtils.isEmpty(user.getImUserName()) || MobHelper.getInstance().isLoggedIn()) return;
        MobHelper.getInstance().login(user.getImUserName(), SharePreferHelper.getToken(), new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
                LogUtils.d("IM login failed: " + error);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the intent so that later getIntent calls see this one.
        setIntent(intent);
        switchModule(intent.getStringExtra(KEY_MODULE));
        handleLoginOut(intent);
    }

    /**
     * The settings screen logs out by starting this screen with the "loginOut" extra.
     */
    private void handleLoginOut(Intent intent) {
        if (intent.getBooleanExtra("loginOut", false)) {
            new ExitListenerImpl().onExit(this);
        }
    }

    private void initTabs() {
        mTabBar = findViewById(R.id.ll_main_tab_bar);
        GlobalConfigModel config = AppConfig.getGlobalConfig();
        List<GlobalConfigModel.Tab> tabs = config == null || config.tabs == null ? new ArrayList<GlobalConfigModel.Tab>() : config.tabs;
        for (GlobalConfigModel.Tab tab : tabs) {
            // Tabs that are null, or whose module has no page, are skipped. The index is taken
            // from mTabs.size() before adding, which keeps the three lists aligned. Example: a
            // config of [home, unknown, mine] gives mine the index 1.
            Fragment fragment = tab == null ? null : Mapper.createFragment(tab.module);
            if (fragment == null) {
                continue;
            }
            final int index = mTabs.size();
            mTabs.add(tab);
            mFragments.add(fragment);
            TextView tabView = new TextView(this);
            tabView.setGravity(Gravity.CENTER);
            tabView.setText(tab.title);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the current tab does nothing and records no stat.
                    if (index == mCurIndex) {
                        return;
                    }
                    StatHelper.clickBottomTab(MainActivity.this, StatHelper.getPersonId(), String.valueOf(index),
                            mTabs.get(index).title, StatHelper.getPersonMobile());
                    selectTab(index);
                }
            });
            // Zero width with weight 1 gives every tab an equal share of the bar.
            mTabBar.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * 切换到模块所在的 Tab；没有该模块时停留在当前 Tab（初次为第一个）
     */
    public void switchModule(String module) {
        for (int i = 0; i < mTabs.size(); i++) {
            if (TextUtils.equals(mTabs.get(i).module, module)) {
                selectTab(i);
                return;
            }
        }
        // With no tabs at all nothing is selected, and mCurIndex stays -1.
        if (mCurIndex < 0 && !mTabs.isEmpty()) {
            selectTab(0);
        }
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The previous page is hidden, not removed, so it keeps its state.
        if (mCurIndex >= 0) {
            transaction.hide(mFragments.get(mCurIndex));
        }
        Fragment fragment = mFragments.get(index);
        // A page is added on its first visit and only shown on later visits.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_main_content, fragment);
        }
        // Runs at once, so isAdded is already true on the next switch. Losing state is allowed so
        // a switch can still run after the state is saved.
        transaction.commitNowAllowingStateLoss();
        mCurIndex = index;
        // Only the selected tab gets the theme color, and the rest are grey.
        for (int i = 0; i < mTabBar.getChildCount(); i++) {
            ((TextView) mTabBar.getChildAt(i)).setTextColor(i == index ? ThemeConfig.getConfigThemeColor()
                    : ContextCompat.getColor(this, R.color.main_text_gray));
        }
    }

    public String getCurrentModule() {
        // Null before any tab is selected. handleSearch then searches everything.
        return mCurIndex < 0 ? null : mTabs.get(mCurIndex).module;
    }

    public void addToolbarActionListener(IOnToolbarActionListener listener) {
        // Adding the same listener twice has no effect.
        if (!mToolbarListeners.contains(listener)) {
            mToolbarListeners.add(listener);
        }
    }

    public void removeToolbarActionListener(IOnToolbarActionListener listener) {
        mToolbarListeners.remove(listener);
    }

    /**
     * 搜索：首页搜全部，展商、展品页搜本类
     */
    public void handleSearch() {
        String module = getCurrentModule();
        int pageId = SearchActivity.PAGE_INDEX;
        if (FuncEntity.CLASS_EXHIBITOR_PAGE.equals(module)) {
            pageId = SearchActivity.PAGE_EXHIBITOR;
        } else if (FuncEntity.CLASS_EXHIBIT_PAGE.equals(module)) {
            pageId = SearchActivity.PAGE_EXHIBIT;
        }
        startActivity(new Intent(this, SearchActivity.class).putExtra(SearchActivity.KEY_PAGE_ID, pageId));
    }

    /**
     * 扫一扫：先申请相机权限
     */
    public void handleScan() {
        // The scan screen opens only after the camera permission is granted. Request code 101
        // identifies this request.
        MPermissionUtils.requestPermissionsResult(this, 101, new String[]{Manifest.permission.CAMERA},
                new MPermissionUtils.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        startActivity(new Intent(MainActivity.this, ScanActivity.class)
                                .putExtra(ScanActivity.PAGE_ID, ScanActivity.PAGE_SCAN));
                    }

                    @Override
                    public void onPermissionDenied() {
                        showToast(getString(R.string.main_camera_denied));
                    }
                });
    }

    /**
     * 筛选：展品页、展商页各用自己的标签，结果交给监听者
     */
    public void handleFilter() {
        // Any module other than exhibitor, the home page included, uses the exhibit filter.
        int pageId = FuncEntity.CLASS_EXHIBITOR_PAGE.equals(getCurrentModule()) ? FilterActivity.PAGE_EXHIBITORS : FilterActivity.PAGE_EXHIBIT;
        startActivityForResult(new Intent(this, FilterActivity.class).putExtra(FilterActivity.KEY_PAGE_ID, pageId),
                FilterActivity.REQUEST_CODE_FILTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != FilterActivity.REQUEST_CODE_FILTER || resultCode != RESULT_OK || data == null) {
            return;
        }
        String module = getCurrentModule();
        // Iterates over a copy, so a listener may remove itself during its callback. Every
        // listener is called, whatever its own module, and moduleTag lets each one ignore results
        // that are not for it.
        for (IOnToolbarActionListener listener : new ArrayList<>(mToolbarListeners)) {
            if (FuncEntity.CLASS_EXHIBITOR_PAGE.equals(module)) {
                // The exhibitor filter returns a parcelable list under "dataFilter". The others
                // return a string under "data".
                List<FilterExhibitorData> list = data.getParcelableArrayListExtra("dataFilter");
                listener.onAction(module, R.id.iv_main_tool_filter, list);
            } else {
                listener.onAction(module, R.id.iv_main_tool_filter, data.getStringExtra("data"));
            }
        }
    }
}
