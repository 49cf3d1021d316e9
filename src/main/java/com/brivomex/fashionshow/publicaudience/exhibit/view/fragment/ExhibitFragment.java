/*
 * Shows a paged list of exhibits in a RecyclerView that switches between a one-column list and a
 * two-column grid, with toolbar buttons that hand off to the hosting MainActivity. A presenter
 * loads pages and reports back through the view callbacks. The fragment keeps the next page index,
 * creates the adapter lazily on the first result, and advances the index only for results not
 * marked as cached. Pull-to-refresh, the empty view's retry and filter choices from the main
 * toolbar all go back to the first page and reload with the current filter ids. Those ids also
 * drive the dot on the filter button and are passed on to export.
 */
package com.brivomex.fashionshow.publicaudience.exhibit.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivomex.fashionshow.baselib.data.local.shareprefer.SharePreferenceUtil;
import com.brivomex.fashionshow.baselib.utils.AppUtil;
import com.brivomex.fashionshow.baselib.utils.EFTextUtils;
import com.brivomex.fashionshow.baselib.utils.FragmentUtils;
import com.brivomex.fashionshow.baselib.utils.LogUtils;
import com.brivomex.fashionshow.baselib.utils.NetUtil;
import com.brivomex.fashionshow.baselib.utils.TCommonUtils;
import com.brivomex.fashionshow.baselib.utils.ThemeConfig;
import com.brivomex.fashionshow.baselib.widget.EFEmptyView;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseFragment;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.exhibit.ExhibitContract;
import com.brivomex.fashionshow.publicaudience.exhibit.adapter.ExhibitGridAdapter;
import com.brivomex.fashionshow.publicaudience.exhibit.adapter.ExhibitLinearAdapter;
import com.brivomex.fashionshow.publicaudience.exhibit.presenter.ExhibitPresenter;
import com.brivomex.fashionshow.publicaudience.exhibit.view.activity.ExhibitDetailActivity;
import com.brivomex.fashionshow.publicaudience.export.view.ExportDataActivity;
import com.brivomex.fashionshow.publicaudience.filter.view.FilterActivity;
import com.brivomex.fashionshow.publicaudience.main.IOnToolbarActionListener;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;
import com.brivomex.fashionshow.publicaudience.model.response.FilterExhibitorData;
import com.brivomex.fashionshow.publicaudience.model.response.HomeRecommendExhibit;
import com.brivomex.fashionshow.publicaudience.utils.Constants;
import com.brivomex.fashionshow.publicaudience.utils.DotViewUtils;
import com.brivomex.fashionshow.baselib.utils.ListUtils;
import com.brivomex.fashionshow.publicaudience.utils.stat.StatHelper;
import com.brivomex.fashionshow.publicaudience.widget.popwindow.GuideHintPop;
import com.brivomex.statistics.helper.StatSwitchFragmentHelper;
import com.flyco.tablayout.widget.MsgView;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Acts both as the toolbar listener registered with MainActivity and as the view that the
 * presenter calls back; the listener registration lives from onCreateView until onDestroyView.
 */
public class ExhibitFragment extends EFBaseFragment implements IOnToolbarActionListener, ExhibitContract.IExhibitView {
    /**
     * Number of the first page; the paging counter is reset to it on refresh, retry, filter change
     * and view destruction.
     */
    public static final int PAGE_START_INDEX = 1;
    public static final int RECYCLER_TYPE_LINEAR = 1;
    public static final int RECYCLER_TYPE_GRID = 2;

    /**
     * Shown when a first-page request fails while items are already on screen.
     */
    @BindString(R.string.toast_none_netword_has_cache)
    String mNetWorkUnused;
    /**
     * Shown when retrying without a network and no error message came with the failure.
     */
    @BindString(R.string.toast_nouse)
    String mNoneNetWorkStr;
    @BindString(R.string.exhibit_count_statistics)
    String mExhibitStat;

    @BindView(R.id.tv_main_exhibit_count)
    TextView mTextCount;
    /**
     * Spacing decoration for the two-column grid, created once in initLogic, added when switching
     * to grid and removed when switching back to the list.
     */
    GridSpacingItemDecoration divider;
    /**
     * Created on the first data callback or layout switch and set to null in onDestroyView; it is
     * null until data has arrived, which the click and failure handlers check.
     */
    private BaseQuickAdapter mAdapter;
    @BindView(R.id.srl_exhibit_refresh)
    SwipeRefreshLayout mRefreshView;
    @BindView(R.id.rv_exhibit_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_exhibit_show_type)
    ImageView mImageShowType;
    @BindView(R.id.ev_exhibit_state_view)
    EFEmptyView mEmptyView;
    private GridLayoutManager mGridLayoutManager;
    private LinearLayoutManager mLinearLayoutManager;
    @BindView(R.id.iv_main_tool_search)
    TextView mImgToolSearch;
    @BindView(R.id.iv_main_tool_scan)
    TextView mImgToolScan;
    @BindView(R.id.iv_main_tool_filter)
    TextView mImgToolFilter;
    @BindView(R.id.iv_main_tool_export)
    TextView mImgToolExport;
    @BindView(R.id.tv_main_tool_tips)
    TextView mTextExhibitionName;
    @BindView(R.id.mv_filter_used)
    MsgView mFilterDotView;
    private List<HomeRecommendExhibit> mDataSource;
    /**
     * Tells onClickEvent which layout to switch to; the list is the initial layout.
     */
    private int mCurRecyclerType = RECYCLER_TYPE_LINEAR;
    /**
     * Next page to request: starts at 1, goes to 2 after the first non-cached page arrives, and
     * goes up by one after each appended page.
     */
    private int mCurPageIndex = PAGE_START_INDEX;
    private ExhibitContract.Presenter mPresenter;
    /**
     * Comma-free string of filter ids chosen through the toolbar, sent with every server request;
     * empty or null means unfiltered and hides the filter dot.
     */
    private String mFilterIds;
    private Unbinder mUnbinder;
    /**
     * Created with no argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    Handler mHandler = new Handler();
    private UserInfo mUserInfo;
    @BindView(R.id.ll_exhibit_root)
    AutoLinearLayout llExhibitRoot;
    private StatSwitchFragmentHelper mStatHelper;
    /**
     * Read once when the fragment is constructed and reused for every item-click statistics event.
     */
    private String mPersonId = StatHelper.getPersonId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_exhibit, container, false);
        // Binding fills every @BindView and @BindString field, and the returned Unbinder nulls the
        // view fields again in onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).addToolbarActionListener(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because it creates the presenter that initLogic immediately
        // uses; initLogic in turn creates the stat helper that onResume needs.
        initView();
        initExhibitData();
        initLogic();
        initEvent();
        resetFilterDot();
        showGuideHintView();
    }

    private void showGuideHintView() {
        // The flag defaults to false, so the guide pop appears until something else stores true
        // under this key.
        Boolean guideExhibit = (Boolean) SharePreferenceUtil.getParam(getContext(), "guide_exhibit", false);
        if (!guideExhibit) {
            final GuideHintPop pop = new GuideHintPop(getActivity(), GuideHintPop.TYPE_EXHIBIT);
            // Posting delays showing the popup until after the current lifecycle callback, when
            // the root layout it anchors to has been attached.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    pop.showGuidePop(llExhibitRoot);


                }
            });
        }
    }


    private void initEvent() {
        mEmptyView.setOnRetryClickListener(new EFEmptyView.OnRetryClickListener() {
            @Override
            public void onRetryClick(View view) {
                if (NetUtil.isNetworkConnected(mContext)) {
                    mEmptyView.showLoading();
                    // A retry always restarts from page 1 with the current filter ids, discarding
                    // any partial paging state.
                    mCurPageIndex = PAGE_START_INDEX;
                    loadDataFromServer();
                } else {
                    showToast(mNoneNetWorkStr);
                }
            }
        });
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Without a network the spinner is stopped right away, so the list keeps whatever
                // it already shows.
                if (NetUtil.isNetworkConnected(mContext)) {
                    mCurPageIndex = PAGE_START_INDEX;
                    loadDataFromServer();
                } else {
                    // 挍验网络
                    mRefreshView.setRefreshing(false);
                }
            }
        });
    }

    /**
     * 重置筛选按钮红点提示
     */
    private void resetFilterDot() {
        // The dot is only updated while hosted by MainActivity; otherwise its current visibility
        // is left unchanged.
        if (mContext != null && mContext instanceof MainActivity) {
            if (TextUtils.isEmpty(mFilterIds)) {
                if (mFilterDotView != null) {
                    mFilterDotView.setVisibility(View.GONE);
                }
            } else {
                LogUtils.d("显示红点提示:" + mFilterIds);
                // Any non-empty filter string shows the dot, whatever the ids are.
                DotViewUtils.show(mFilterDotView, 0);
            }
        }
    }

    private void loadDataFromServer() {
        // Uses the shared page index, so the same call serves refresh (index reset to 1 first) and
        // load-more (index already advanced).
        mPresenter.getDataByTags(mCurPageIndex, mFilterIds);
    }

    private void initView() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Two columns, matching the span count given to the grid spacing decoration.
        mGridLayoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setHasFixedSize(true);
        mPresenter = new ExhibitPresenter(this);
        mRefreshView.setColorSchemeColors(ThemeConfig.getConfigThemeColor(), mContext.getResources().getColor(R.color.colorPrimaryDark));
    }

    private void initExhibitData() {
        // 展位名称
        mTextExhibitionName.setVisibility(View.INVISIBLE);
        // 处理导出按钮展示隐藏
        if (!AppConfig.isExportEnable()) {
            mImgToolExport.setVisibility(View.GONE);
        }
    }


    private void initLogic() {
        // This list is not handed to any adapter; adapters get the list reused from the previous
        // adapter or a fresh one.
        mDataSource = new ArrayList<>();
        // Two columns with 6dp converted to pixels between items, and no outer edge spacing.
        divider = new GridSpacingItemDecoration(2, AppUtil.dip2px(getActivity(), 6.0F), false);
        mEmptyView.showLoading();
        // The first load goes through getData rather than getDataByTags, and its results may
        // arrive through the callbacks flagged as cached before the network ones.
        mPresenter.getData(mCurPageIndex, true);
        if (mRefreshView != null) {
            // Posted, so it runs after this call returns; by then the view may have been unbound,
            // hence the second null check inside.
            mRefreshView.post(new Runnable() {
                @Override
                public void run() {
                    if (mRefreshView != null) {
                        mRefreshView.setRefreshing(true);
                    }
                }
            });
        }
        // With greenDAO, unique() gives null when no user row is stored, which the item click
        // handler allows for by leaving personId unset.
        mUserInfo = GreenDaoManager.getInstance().getSession().getUserInfoDao().queryBuilder().build().unique();
        mStatHelper = new StatSwitchFragmentHelper("productlist");
    }

    /**
     * Listeners are attached to the adapter instance, so this must run again for every new adapter
     * built by the show methods.
     */
    private void adapterEvent() {
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for mCurPageIndex, which the success callbacks have already advanced past
                // the last page shown.
                loadDataFromServer();
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!AppUtil.handleClickAndNet(mContext)) {
                    return;
                }
                // The position indexes the adapter's own data list, which the layout switch
                // carries over between adapters.
                Object item = mAdapter.getData().get(position);
                if (item instanceof HomeRecommendExhibit) {
                    HomeRecommendExhibit product = (HomeRecommendExhibit) item;
                    String targetID = product.getTargetID();
                    // Items without a target id are ignored entirely: no statistics event and no
                    // detail screen.
                    if (TextUtils.isEmpty(targetID)) return;

                    StatHelper.clickExhibitListDetail(mContext, mPersonId, targetID, EFTextUtils.emptyIfNull(product.getProductName()), StatHelper.getPersonMobile());
                    ExhibitDetailActivity.Entry entry = new ExhibitDetailActivity.Entry();
                    entry.imUserName = product.getImUserName();
                    entry.productId = product.getProductId();
                    entry.actorName = product.getActorName();
                    // The exhibition id comes from a constant, not from the tapped item.
                    entry.exhId = Constants.EXH_ID;
                    entry.actorId = product.getActorId();
                    entry.atrLogo = product.getAtrLogo();
                    entry.pdtIntro = product.getPdtIntro();
                    entry.productName = product.getProductName();
                    entry.productUrl = product.getFormatUrl();
                    if (mUserInfo != null) {
                        entry.personId = mUserInfo.getId();
                    }
                    ExhibitDetailActivity.start(mContext, entry);
                }
            }
        });
    }

    private void showGridAdapter() {
        List<HomeRecommendExhibit> dataList;
        if (mAdapter != null) {
            // Reusing the old adapter's list keeps every loaded page when the layout changes, so
            // the page index stays valid.
            dataList = mAdapter.getData();
        } else {
            dataList = new ArrayList<>();
        }
        mAdapter = new ExhibitGridAdapter(dataList);
        // Each new adapter is configured the same way; load-more is switched on here and may be
        // turned off again by onClickEvent.
        mAdapter.openLoadAnimation();
        mAdapter.enableLoadMoreEndClick(true);
        mAdapter.setEnableLoadMore(true);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // Adding the spacing only for the grid keeps the list layout without gaps.
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mAdapter);
        adapterEvent();
    }

    private void showLinearAdapter() {
        List<HomeRecommendExhibit> dataList;
        if (mAdapter != null) {
            dataList = mAdapter.getData();
        } else {
            dataList = new ArrayList<>();
        }
        mAdapter = new ExhibitLinearAdapter(dataList);
        mAdapter.openLoadAnimation();
        mAdapter.enableLoadMoreEndClick(true);
        mAdapter.setEnableLoadMore(true);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Removes the grid spacing so list rows sit flush.
        mRecyclerView.removeItemDecoration(divider);
        mRecyclerView.setAdapter(mAdapter);
        adapterEvent();
    }

    @OnClick(R.id.iv_exhibit_show_type)
    public void onClickEvent(View v) {
        // Switching is ignored until at least one item is shown, so an empty view never gets a new
        // adapter.
        if (mAdapter == null || ListUtils.isEmpty(mAdapter.getData())) return;
        // The old adapter's load-more state is saved and applied to the new one, because the show
        // methods always turn load-more on. For example, after the last page (load-more off),
        // switching still leaves load-more off.
        Boolean loadMoreEnable = null;
        if (mAdapter != null) {
            loadMoreEnable = mAdapter.isLoadMoreEnable();
            // Turned off on the old adapter before it is replaced, so it cannot start a load-more
            // while the switch is in progress.
            mAdapter.setEnableLoadMore(false);
        }
        // Toggles between the two layouts and swaps the button icon to match.
        if (mCurRecyclerType == RECYCLER_TYPE_GRID) {
            showLinearAdapter();
            mCurRecyclerType = RECYCLER_TYPE_LINEAR;
            mImageShowType.setImageResource(R.drawable.zpllb_pblqh_icon);
        } else {
            showGridAdapter();
            mImageShowType.setImageResource(R.drawable.zplb_lbqh_icon);
            mCurRecyclerType = RECYCLER_TYPE_GRID;
        }

        if (loadMoreEnable != null) {
            mAdapter.setEnableLoadMore(loadMoreEnable);
        }
    }


    /**
     * 处理扫一扫
     */
    @OnClick(R.id.iv_main_tool_scan)
    public void onScanClick(View view) {
        if (mContext == null) {
            return;
        }
        if (mContext instanceof MainActivity) {
            ((MainActivity) mContext).handleScan();
        }
    }


    /**
     * 处理导出按钮事件
     */
    @OnClick(R.id.iv_main_tool_export)
    public void onExportClick(View view) {
        // Taps arriving too quickly after a previous one are dropped.
        if (AppUtil.isFastClick()) {
            return;
        }
        // 无网络弹吐司
        if (!TCommonUtils.checkNetWork(mContext)) {
            return;
        }

        Intent intent = new Intent(mContext, ExportDataActivity.class);
        // The export screen gets a fixed page type and the current filter ids under the productId
        // key; with no filter that value is empty or null.
        intent.putExtra("pageType", 11);
        intent.putExtra("productId", mFilterIds);
        startActivity(intent);
    }

    /**
     * 处理搜索事件
     */
    @OnClick(R.id.iv_main_tool_search)
    public void onSearchClick(View view) {

        if (mContext == null) {
            return;
        }
        if (mContext instanceof MainActivity) {
            ((MainActivity) mContext).handleSearch();
        }
    }


    /**
     * 处理筛选事件
     */
    @OnClick(R.id.iv_main_tool_filter)
    public void onHandleFilter(View view) {

        if (mContext == null) {
            return;
        }
        if (mContext instanceof MainActivity) {
            ((MainActivity) mContext).handleFilter();
        }
    }

    private void setCount(int count) {
        // The count is passed as a string, so 42 fills the format placeholder as "42".
        mTextCount.setText(String.format(mExhibitStat, String.valueOf(count)));
    }

    @Override
    public void initData() {

    }

    @Override
    public void setPresenter(Object presenter) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            resetFilterDot();
        }
    }

    @Override
    public void onAction(String moduleTag, int toolId, String productIds) {
        // Only filter actions for the "Exhibits" module are handled; other modules and tool ids
        // return without changes.
        if (TextUtils.isEmpty(moduleTag)) {
            return;
        }
        if (moduleTag.equals("Exhibits")) {

            if (toolId != R.id.iv_main_tool_filter) {
                return;
            }

            this.mFilterIds = productIds;
            mCurPageIndex = PAGE_START_INDEX;
            // Restarts at page 1 with the new ids; the first-page callback then replaces the list
            // with setNewData.
            mPresenter.getDataByTags(mCurPageIndex, mFilterIds);
            resetFilterDot();
        }
    }

    @Override
    public void onAction(String moduleTag, int toolId, List<FilterExhibitorData> list) {

    }

    /**
     * 关闭刷新
     */
    private void setRefreshOver() {
        if (mRefreshView != null) {
            mRefreshView.setRefreshing(false);
        }
    }

    /**
     * 隐藏缺省页面
     */
    private void hiddenEmptyView() {
        if (mEmptyView != null) {
            mEmptyView.hidden();
        }
    }

    @Override
    public void onLoadFirstDataEmpty(boolean isFromCache) {
        // 1、处理刷新
        setRefreshOver();
        // The spinner is stopped before the detach check, so it never keeps spinning on a detached
        // fragment.
        if (FragmentUtils.isDetached(this)) {
            return;
        }

        // 2、如果为缓存数据，则继续加载
        if (isFromCache) {
            // An empty cache leaves the loading view up so that the later network result decides
            // what is shown.
            return;
        }

        // 3、处理如何没有数据
        // 展示缺省页面
        mEmptyView.showNoneData();
    }

    @Override
    public void onLoadFirstDataSuccess(boolean isFromCache, boolean isHasMoreData, Collection list) {
        // 1、处理刷新
        setRefreshOver();

        // 2. 隐藏缺省页面
        hiddenEmptyView();

        // 3. 无有效性 不处理
        if (FragmentUtils.isDetached(this)){
            return;
        }

        // 3、处理rv
        if (mAdapter == null) {
            // The first data always appears in the list layout when no adapter exists yet.
            showLinearAdapter();
        }


        // 过滤空对象
        Collection resultList = ListUtils.filterNull(list);

        // 设置数据
        mAdapter.setNewData((List) resultList);

        // 是否有更多数据
        if (isFromCache) {
            // Cached data ends load-more, so scrolling cannot request page 2 before the network
            // result has set the page index.
            mAdapter.loadMoreEnd(true);
        } else if (isHasMoreData) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd(true);
        }

        // 页码+1
        if (!isFromCache) {
            // Only a network page advances the index: the cache leaves it at 1 and the network
            // first page moves it to 2.
            mCurPageIndex++;
        }
    }

    @Override
    public void onLoadMoreDataSuccess(int nextPageIndex, boolean isHasMoreData, Collection list) {
        // 1、处理刷新
        setRefreshOver();

        // 2. 隐藏缺省页面
        hiddenEmptyView();

        // 2. 无有效性 不处理
        if (FragmentUtils.isDetached(this)){
            return;
        }

        // 过滤空对象
        Collection resultList = ListUtils.filterNull(list);

        if (mAdapter == null) {
            showLinearAdapter();
        }
        // Appends instead of replacing, so earlier pages stay and positions keep matching the
        // adapter's data.
        mAdapter.addData(resultList);
        if (isHasMoreData) {
            mAdapter.loadMoreComplete();
        } else {
            // When the server has no more pages, load-more stops until a refresh or filter change
            // restarts at page 1.
            mAdapter.loadMoreEnd(true);
        }
        // 页码+1
        mCurPageIndex++;
    }

    @Override
    public void onLoadDataFailed(boolean isFromCache, int pageIndex, boolean isFirstPageReq, String errMsg) {
        // Cache failures are ignored so the network outcome decides; the spinner is left as it is.
        if (isFromCache) {
            return;
        }
        // 1、第一页处理
        setRefreshOver();
        if (FragmentUtils.isDetached(this)) return;

        if (isFirstPageReq) {
            // The full-screen error replaces an empty list; when items are already shown, only a
            // toast appears.
            if (mAdapter == null || ListUtils.isEmpty(mAdapter.getData())) {
                if (mEmptyView != null) {
                    mEmptyView.showNetworkError(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This retry reuses the current page index, which is still 1 here
                            // because a failed first page was never counted; a cached first page
                            // does not advance it either.
                            if (NetUtil.isNetworkConnected(mContext)) {
                                mEmptyView.showLoading();
                                loadDataFromServer();
                            } else {
                                showToast(TextUtils.isEmpty(errMsg) ? mNoneNetWorkStr : errMsg);
                            }
                        }
                    });
                }
            } else {
                showToast(TextUtils.isEmpty(errMsg) ? mNetWorkUnused : errMsg);
            }
        } else {
            if (mAdapter != null) {
                // Marks the footer as failed; the index was not advanced, so the next load-more
                // asks for the same page again.
                mAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void onExhibitCount(int count) {
        // The count can arrive after onDestroyView has unbound the count view.
        if (mTextCount != null) setCount(count);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mStatHelper is created in initLogic, which runs in onActivityCreated, before the first
        // onResume.
        mStatHelper.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mStatHelper.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mStatHelper.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        // Dropping the adapter makes the next data callback on a rebuilt view create a new list
        // adapter bound to the new RecyclerView.
        mAdapter = null;
        // Paging starts over at page 1 when the view is recreated.
        mCurPageIndex = PAGE_START_INDEX;
        // 注销 监听
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).removeToolbarActionListener(this);
        }
        // Clearing the stored filter state and the ids means a rebuilt view loads unfiltered with
        // the dot hidden.
        FilterActivity.clear("PRODUCT_LIST");
        this.mFilterIds = "";
    }
}
