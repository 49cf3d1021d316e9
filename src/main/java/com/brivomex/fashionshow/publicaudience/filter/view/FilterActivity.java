/*
 * Shows a filter screen of labels and hands the chosen labels back to the caller or on to the next
 * step. The page id from the launching intent sets both the request type, which picks the
 * presenter call, and the cache key, which names this screen's slot in the static selection map.
 * When the presenter reports data, a FilterAdapter is built with that key, and confirm or reset
 * reads the selection from it. The selection is saved into the map, which outlives single activity
 * instances. The screen then either opens exhibitor selection for the demand page or returns the
 * result with RESULT_OK.
 */
package com.brivomex.fashionshow.publicaudience.filter.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivomex.fashionshow.baselib.utils.LogUtils;
import com.brivomex.fashionshow.baselib.utils.NetUtil;
import com.brivomex.fashionshow.baselib.widget.EFTipsView;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.filter.FilterContract;
import com.brivomex.fashionshow.publicaudience.filter.adapter.FilterAdapter;
import com.brivomex.fashionshow.publicaudience.filter.entity.LabelBean;
import com.brivomex.fashionshow.publicaudience.filter.entity.LabelListResultBean;
import com.brivomex.fashionshow.publicaudience.filter.entity.SelectLabelBean;
import com.brivomex.fashionshow.publicaudience.filter.presenter.FilterPresenter;
import com.brivomex.fashionshow.publicaudience.model.response.BaseResponse;
import com.brivomex.fashionshow.publicaudience.model.response.FilterLabelResponse;
import com.brivomex.fashionshow.publicaudience.model.response.FilterExhibitorData;
import com.brivomex.fashionshow.publicaudience.publish.view.ExhibitorsSelectActivity;
import com.brivomex.fashionshow.baselib.utils.ListUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe：筛选界面
 */
public class FilterActivity extends EFBaseActivity implements FilterContract.IFilterView {
    @BindView(R.id.rv_filter_label)
    RecyclerView mRecyclerView;
    @BindView(R.id.tips_filter_header)
    EFTipsView mTipsView;
    @BindView(R.id.rv_btn)
    AutoRelativeLayout mRelativeOptBar;

    private List<LabelBean> mLabelLists;
    private List<LabelListResultBean> mLabelCheckListLvOne;
    private List<LabelListResultBean> mLabelCheckListLvTwo;
    private FilterAdapter mAdapter;
    private NetUtil mNetUtils;
    private FilterContract.Presenter mPresenter;
    /**
     * Request type; "PRODUCT_LIST" takes a dedicated presenter call, and the other values are
     * passed to the generic fetch.
     */
    private String mRequestType;
    private String mShownType;
    /**
     * Page id read from the intent; it drives the request type, cache key, tips visibility and
     * what confirm does.
     */
    private int mPageId;
    public static final String KEY_PAGE_ID = "pageId";
    public static final int PAGE_EXHIBITORS = 10;
    public static final int PAGE_EXHIBIT = 11;
    public static final int PAGE_DEMAND = 12;
    private Unbinder mUnbinder;
    public static final int REQUEST_CODE_FILTER = 0x011;
    //搜索页筛选结果缓存标签
    public static final String KEY_SEARCH_EXHIBIT = "SEARCH_EXHIBIT";
    public static final String KEY_SEARCH_EXHIBITOR = "SEARCH_EXHIBITOR";
    //用于存放筛选以后的结果 key 为缓存类型
    public static Map<String, SelectLabelBean> sSelectDatas;
    //存放当前Activity的key
    private String mCacheType;
    /**
     * The search pages reuse the request types of the exhibit and exhibitor pages but get their
     * own cache keys, so their saved selections stay apart.
     */
    public static final int PAGE_SEARCH_EXHIBITORS = 0x0d;
    public static final int PAGE_SEARCH_EXHIBIT = 0x0e;
    //是否是观众页的筛选
    public static boolean sIsExhibitFitler;
    public static boolean sIsExhibitorFitler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_filter);
        mUnbinder = ButterKnife.bind(this);
        // Must run before initData, which reads mPageId and mRequestType.
        obtainIntent();
        mLabelLists = new ArrayList<>();
        initData();
    }

    /***
     * 获取传参
     ***/
    private void obtainIntent() {
        // A missing extra means PAGE_EXHIBIT. For example, page id 0x0e gives request
        // "PRODUCT_LIST" with cache key "SEARCH_EXHIBIT", and any unlisted id falls to
        // "ACTOR_DETAILS".
        mPageId = getIntent().getIntExtra(KEY_PAGE_ID, PAGE_EXHIBIT);
        if (mPageId == PAGE_EXHIBIT) {
            mRequestType = "PRODUCT_LIST";
            mCacheType = "PRODUCT_LIST";
        } else if (mPageId == PAGE_EXHIBITORS) {
            mRequestType = "ACTOR_LIST";
            mCacheType = "ACTOR_LIST";
        } else if (mPageId == PAGE_DEMAND) {
            mRequestType = "ACTOR_PUBLISH";
            mCacheType = "ACTOR_PUBLISH";
        } else if (mPageId == PAGE_SEARCH_EXHIBIT) {
            mRequestType = "PRODUCT_LIST";
            mCacheType = KEY_SEARCH_EXHIBIT;
        } else if (mPageId == PAGE_SEARCH_EXHIBITORS) {
            mRequestType = "ACTOR_LIST";
            mCacheType = KEY_SEARCH_EXHIBITOR;
        } else {
            mRequestType = "ACTOR_DETAILS";
            mCacheType = "ACTOR_DETAILS";
        }
        //初始化
        if (sSelectDatas == null) {
            sSelectDatas = new HashMap<>();
        }
        // An entry is ensured for this key before the adapter is created with it, and an existing
        // entry is left untouched so earlier selections persist.
        if (!sSelectDatas.containsKey(mCacheType)) {
            SelectLabelBean bean = new SelectLabelBean();
            sSelectDatas.put(mCacheType, bean);
        }
        LogUtils.d("选中的： " + sSelectDatas.toString());
    }

    private void initData() {
        initToolbar(R.drawable.back, "", true)
                .setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        initSubTitleName("筛选");
        mNetUtils = new NetUtil();
        mPresenter = new FilterPresenter(this);
        mLabelCheckListLvOne = new ArrayList<>();
        mLabelCheckListLvTwo = new ArrayList<>();
        if (mPageId == PAGE_DEMAND) { //除发布需求的顶部都不用显示
            mTipsView.setVisibility(View.VISIBLE);
        } else {
            mTipsView.setVisibility(View.GONE);
        }
        //加载筛选数据
        if (NetUtil.isNetworkConnected(this)) {
            // The loading view stays up until the presenter calls onFilterDataSuccess or
            // onFilterDataFailed.
            showLoadingView();
            if (mRequestType.equals("PRODUCT_LIST")) {
                mPresenter.fetchFilterProduct();
            } else {
                mPresenter.fetchFilterData(mRequestType);
            }
        } else {
            // Offline, nothing is fetched; the error view's retry does the fetch instead.
            showNetErrorUI();
        }
    }

    /**
     * 点击重试事件
     */
    private void showNetErrorUI() {
        showNetErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the same request choice as initData but does not recheck the
                // network or show the loading view.
                if (mRequestType.equals("PRODUCT_LIST")) {
                    mPresenter.fetchFilterProduct();
                } else {
                    mPresenter.fetchFilterData(mRequestType);
                }
            }
        });
    }


    @OnClick({R.id.btn_filter_confirm, R.id.btn_filter_reset})
    public void onSelectClick(View v) {
        switch (v.getId()) {
            case R.id.btn_filter_confirm: //确定选中
                handleResultData();
                break;
            case R.id.btn_filter_reset: //重置
                if (mAdapter != null) {
                    // Reset clears every label first and then runs the confirm handling, so an
                    // empty selection is also saved and returned. Nothing happens if data never
                    // loaded.
                    mAdapter.resetLabelStatus();
                    handleResultData();
                }
                break;
            default:
        }
    }

    /**
     * 处理标签结果数据,点击确定，或重置处理
     */
    private void handleResultData() {
        // mAdapter is null until label data has arrived and was non-empty.
        if (mAdapter == null) return;
        String result = mAdapter.getSelectLabels();
        LogUtils.d("datas: " + result);
        ArrayList<FilterExhibitorData> actorSelectLabels = mAdapter.getActorSelectLabels();
        LogUtils.d("actor:  " + actorSelectLabels.toString());
        if (mPageId == PAGE_DEMAND) {
            // The demand page requires at least one label; the other pages accept an empty result.
            if (TextUtils.isEmpty(result)) {
                showToast("请选择标签");
                return;
            }
            saveData();
            // The screen stays open here; onActivityResult closes it once the selection step
            // reports publishing.
            LogUtils.d("选中的标签:  " + result);
            //选择标签完毕之后,进入展商展示页面选择相关人员
            ExhibitorsSelectActivity.select(this, result);
        } else if (mPageId == PAGE_EXHIBIT || mPageId == PAGE_SEARCH_EXHIBIT) {
            saveData();
            // The launching intent is reused as the result, carrying the label string under
            // "data".
            Intent intent = getIntent();
            intent.putExtra("data", result);
            setResult(RESULT_OK, intent);
            finish();
        } else if (mPageId == PAGE_EXHIBITORS || mPageId == PAGE_SEARCH_EXHIBITORS) {
            saveData();
            Intent intent = getIntent();
            // Exhibitor pages return the structured label list instead of the string.
            intent.putParcelableArrayListExtra("dataFilter", actorSelectLabels);
            setResult(RESULT_OK, intent);
            // A page id outside these branches, such as the default "ACTOR_DETAILS" case, saves
            // and returns nothing.
            finish();
        }
    }

    /**
     * 筛选成功返回数据
     *
     * @param content 数据源
     */
    @Override
    public void onFilterDataSuccess(BaseResponse<FilterLabelResponse> content) {
        // The loading or error view is cleared before deciding what to show.
        hiddenEmptyView();
        if (content.isSuccess()) {
            mLabelLists = content.getData().getList();
            if (ListUtils.isEmpty(mLabelLists)) {
                showNoneDataView(); //空界面
                // The reset and confirm bar is hidden when there are no labels, since both buttons
                // act on the adapter.
                mRelativeOptBar.setVisibility(View.GONE);//重置，确定
            } else {
                mRelativeOptBar.setVisibility(View.VISIBLE);//重置，确定
                // The response's level string is passed to the adapter as its display mode.
                mShownType = content.getData().getLevel();
                mAdapter = new FilterAdapter(this, mLabelLists, mShownType, mCacheType);
                mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                mRecyclerView.setAdapter(mAdapter);
            }
        } else { //失败
            showToast(content.getMessage());
            // An unsuccessful response shows its message and then the retry view.
            showNetErrorUI();
        }
    }

    @Override
    public void onFilterDataFailed(String errMsg) {
        showNetErrorUI();
    }


    @Override
    public void setPresenter(FilterContract.Presenter presenter) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The filter screen closes once the exhibitor selection step reports that it published.
        if (requestCode == ExhibitorsSelectActivity.REQUEST_CODE_SELECT && resultCode == ExhibitorsSelectActivity.RESULT_CODE_PUBLISHED) {
            finish(); //关闭筛选页面
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    //保存筛选数据
    private void saveData() {
        if (mAdapter == null || sSelectDatas == null) return;
        LogUtils.d(sSelectDatas.toString());
        // A fresh bean replaces the stored one, so all four selection lists are overwritten
        // together with the adapter's current state.
        SelectLabelBean bean = new SelectLabelBean();
        bean.mFirstLVSelectLabels = mAdapter.getFirstLVSelectLabels();
        bean.mSecondLVSelectLabels = mAdapter.getSecondLVSelectLabels();
        bean.mOnlyOneSelectLabels = mAdapter.getOnlyOneSelectLabels();
        bean.mOnlyTwoSelectLabels = mAdapter.getOnlyTwoSelectLabels();
        sSelectDatas.put(mCacheType, bean);
        LogUtils.d(sSelectDatas.toString());
    }

    /***
     * 移除某些缓存的筛选标签
     * @param key 缓存类型
     */
    public static void clear(String key) {
        if (TextUtils.isEmpty(key)) return;
        if (sSelectDatas == null) return;
        // Removing the key drops that screen's saved selection. The next launch with that key then
        // starts from a new empty bean.
        if (sSelectDatas.containsKey(key)) sSelectDatas.remove(key);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        mUnbinder.unbind();
    }
}
