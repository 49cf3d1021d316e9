/*
 * Shows a paged, pull-to-refresh list of exhibitors on the main screen, fetching pages through a
 * presenter and drawing each reply into a quick-adapter-backed RecyclerView. onActivityCreated
 * wires the list, adapter and refresh events, then asks the presenter for page one. The presenter
 * answers through the view callbacks, which fill or extend the adapter, advance mCurPage and
 * settle the refresh spinner, empty view and load-more footer. mCurPage and mFilterData are the
 * shared state: every reload resets the page and goes through onLoadMoreRequested, which picks the
 * plain or the tag-filtered request. Filter choices arrive from the host activity through
 * onAction, and the ids of filtered rows are kept for export.
 */
package com.brivomex.fashionshow.publicaudience.exhibitor.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.brivomex.fashionshow.moblib.ui.ChatActivity;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseFragment;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.data.EFDBHelper;
import com.brivomex.fashionshow.publicaudience.data.MobUserHelper;
import com.brivomex.fashionshow.publicaudience.exhibitor.ExhibitorContract;
import com.brivomex.fashionshow.publicaudience.exhibitor.adapter.ExhibitorAdapter;
import com.brivomex.fashionshow.publicaudience.exhibitor.presentor.ExhibitorPresenter;
import com.brivomex.fashionshow.publicaudience.export.view.ExportDataActivity;
import com.brivomex.fashionshow.publicaudience.filter.view.FilterActivity;
import com.brivomex.fashionshow.publicaudience.invite.view.InvitationEditActivity;
import com.brivomex.fashionshow.publicaudience.main.IOnToolbarActionListener;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;
import com.brivomex.fashionshow.publicaudience.model.response.ExhibitorListData;
import com.brivomex.fashionshow.publicaudience.model.response.FilterExhibitorData;
import com.brivomex.fashionshow.publicaudience.utils.DotViewUtils;
import com.brivomex.fashionshow.publicaudience.utils.IntentUtils;
import com.brivomex.fashionshow.baselib.utils.ListUtils;
import com.brivomex.fashionshow.publicaudience.utils.receiver.ReceiverManager;
import com.brivomex.fashionshow.publicaudience.utils.stat.StatHelper;
import com.brivomex.fashionshow.publicaudience.widget.popwindow.GuideHintPop;
import com.brivomex.statistics.helper.StatSwitchFragmentHelper;
import com.flyco.tablayout.widget.MsgView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 功能：参展商列表页面
 */
public class ExhibitorFragment extends EFBaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, ExhibitorContract.IExhibitorView, IOnToolbarActionListener {

    /**
     * First page number sent to the presenter; refresh, filter change, broadcast reload and first
     * load all set mCurPage back to it.
     */
    public static final int PAGE_INDEX_START = 1;
    @BindView(R.id.iv_main_tool_scan)
    TextView mImgToolScan;
    @BindView(R.id.iv_main_tool_export)
    TextView mImgToolExport;
    @BindView(R.id.iv_main_tool_search)
    TextView mImgToolSearch;
    @BindView(R.id.iv_main_tool_filter)
    TextView mImgToolFilter;
    @BindView(R.id.tv_main_tool_tips)
    TextView mTextExhibitionName;
    /**
     * Fallback toast text when a first-page reload fails while rows are already on screen and the
     * presenter gave no message.
     */
    @BindString(R.string.toast_none_netword_has_cache)
    String mNetWorkUnused;
    @BindView(R.id.tv_main_exhibitor_count)
    TextView mTextCount;
    @BindView(R.id.srl_exhibitor_refresh)
    SwipeRefreshLayout mRefreshView;
    /**
     * 空网络报错
     */
    @BindView(R.id.ev_main_exhibitor_state)
    EFEmptyView mEmptyView;

    @BindView(R.id.rv_main_exhibitor_content)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_exhibitor_root)
    AutoLinearLayout llExhibitorRoot;

    @BindString(R.string.exhibitor_count_statistics)
    String mExhibitorCountStat;
    @BindString(R.string.work_invite_unable)
    String mInviteFunUnable;
    @BindString(R.string.toast_nouse)
    String mNoneNetWorkStr;

    /**
     * Dot on the filter tool, shown while a non-empty filter is held and hidden otherwise.
     */
    @BindView(R.id.mv_filter_used)
    MsgView mFilterDotView;
    private Unbinder mUnbinder;
    private LinearLayoutManager mLayoutManager;
    private ExhibitorAdapter mAdapter;
    /**
     * List handed to the adapter at creation; the click handlers and createActorId read rows
     * through mAdapter.getData() instead, since setNewData gives the adapter the presenter's
     * collection.
     */
    private List<ExhibitorListData> mDataSource = new ArrayList<>();
    /**
     * Next page to request. It advances only after a non-cache success, so a failed or cached page
     * is asked for again; after page 1 loads from the network it becomes 2.
     */
    private int mCurPage = PAGE_INDEX_START;
    private int mCurType = 0;

    private ExhibitorContract.Presenter mPresenter;

    private StatSwitchFragmentHelper mStatHelper;
    /**
     * Comma-joined actor ids of all loaded rows while a filter is active, otherwise empty; passed
     * to the export screen.
     */
    private String mFilterIds;
    /**
     * Filter tags chosen on the filter screen; null or empty means the list is unfiltered.
     */
    private List<FilterExhibitorData> mFilterData;


    /**
     * Another screen can send this broadcast to ask for the first page again. The reload goes
     * through the load-more path, so it keeps any filter held in mFilterData.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                if (TextUtils.equals("com.exhibitors.list.update", action)) {
                    if (mPresenter != null) {
                        mCurPage = PAGE_INDEX_START;
                        onLoadMoreRequested();
                    }
                }
            }
        }
    };

    Handler mHandler = new Handler();
    /**
     * Read once when the fragment instance is built and reused in every click statistic.
     */
    String mPersonId = StatHelper.getPersonId();

    /**
     * The host is told about this fragment so filter results reach onAction, and the presenter is
     * created here because onActivityCreated calls it right away.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_exhibitor, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).addToolbarActionListener(this);
        }
        mPresenter = new ExhibitorPresenter(this);
        return view;
    }

    @Override
    public void initData() {

    }

    /**
     * initRecycler runs before initAdapter so the RecyclerView has its layout manager when the
     * adapter and its load-more hook are attached. mStatHelper is created here, before onResume
     * first uses it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRecycler();
        initExhibitorData();
        initAdapter();
        initEvent();
        showGuideHintView();
        mEmptyView.showLoading();
        mCurPage = PAGE_INDEX_START;
        mPresenter.getData(mCurPage, true);
        ReceiverManager.getIntance().registerReceiver(mContext, mReceiver, "com.exhibitors.list.update");
        resetFilterDot();
        mStatHelper = new StatSwitchFragmentHelper("actorlist");

    }
    /**
     * The exhibition name label keeps its space but is hidden; the export tool is removed only
     * when export is disabled in the config.
     */
    private void initExhibitorData() {
        mTextExhibitionName.setVisibility(View.INVISIBLE);
        if (!AppConfig.isExportEnable()) {
            mImgToolExport.setVisibility(View.GONE);
        }
    }

    private void showGuideHintView() {

        // The guide popup is shown while the "guide_exhibitor" flag is false; this method only
        // reads the flag. Posting to the handler defers the popup to a later main-thread message,
        // so the anchor view is attached first.
        boolean show = (boolean) SharePreferenceUtil.getParam(getContext(), "guide_exhibitor", false);
        if (!show) {
            GuideHintPop pop = new GuideHintPop(getActivity(), GuideHintPop.TYPE_EXHIBITOR);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    pop.showGuidePop(llExhibitorRoot);
                }
            });
        }
    }

    /**
     * Only acts when hosted by MainActivity. A null or empty filter hides the dot, any held filter
     * shows it with a count of 0. Runs at creation, after a filter change and when the page
     * becomes visible.
     */
    private void resetFilterDot() {
        if(mContext != null && mContext instanceof MainActivity){
            if(ListUtils.isEmpty(mFilterData)){
                if(mFilterDotView != null){
                    mFilterDotView.setVisibility(View.GONE);
                }
            }else{
                LogUtils.d("显示红点提示");
                DotViewUtils.show(mFilterDotView,0);
            }
        }
    }

    private void initEvent() {
        // A swipe reloads page one only with a network connection; without one the spinner stops
        // at once and the rows on screen stay.
        mRefreshView.setColorSchemeColors(ThemeConfig.getConfigThemeColor(), mContext.getResources().getColor(R.color.colorPrimaryDark));
        mRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (NetUtil.isNetworkConnected(mContext)) {
                    mCurPage = PAGE_INDEX_START;
                    onLoadMoreRequested();
                } else {
                    mRefreshView.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Load-more is bound to mRecyclerView, so reaching the end of the list calls
     * onLoadMoreRequested with the current mCurPage.
     */
    private void initAdapter() {
        mAdapter = new ExhibitorAdapter(getActivity(), mDataSource);
        mAdapter.openLoadAnimation();
        mAdapter.enableLoadMoreEndClick(true);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(ExhibitorFragment.this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are ignored when the click gate or the network check fails, and a null row
                // is skipped before the detail screen opens.
                if(!AppUtil.handleClickAndNet(mContext)){
                    return;
                }
                ExhibitorListData listData = mAdapter.getData().get(position);
                if (listData == null) {
                    return;
                }
                StatHelper.clickExhibitorListDetail(mContext,mPersonId,listData.getActorId(), EFTextUtils.emptyIfNull( listData.getAtrName()),StatHelper.getPersonMobile());
                IntentUtils.intentToExhibitorDetail(mContext, listData);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Invite is blocked with a toast when the invite feature is off in the config; the
                // numeric actor id is sent as a string.
                if (view.getId() == R.id.tv_exhibitor_item_invite) {
                    if (!AppConfig.isInviteEnable()) {
                        showToast(mInviteFunUnable);
                        return;
                    }
                    String name = mAdapter.getData().get(position).getAtrName();
                    String actorId = String.valueOf(mAdapter.getData().get(position).getActorId());
                    StatHelper.clickExhibitorListInvite(mContext,mPersonId,actorId);
                    InvitationEditActivity.startInvite(mContext, actorId, name);
                } else if (view.getId() == R.id.tv_exhibitor_item_message) {
                    // Messaging needs three things in turn: IM enabled in the config, a chat
                    // account for the current user, and an IM name for the exhibitor. The
                    // conversation is stored locally before the chat screen opens.
                    if (!AppConfig.getIM()) {
                        showToast(getResources().getString(R.string.exhibitor_consulting_unused));
                        return;
                    }
                    String actorId = String.valueOf(mAdapter.getData().get(position).getActorId());
                    StatHelper.clickExhibitorListMessage(mContext,mPersonId,actorId);
                    String mobAccount = MobUserHelper.getUserMobAccount();
                    if(TextUtils.isEmpty(mobAccount)){
                        showToast(getResources().getString(R.string.exhibitor_consulting_unused));
                        return;
                    }
                    ExhibitorListData data = mAdapter.getData().get(position);
                    String imName = data.getImUserName();
                    if (!TextUtils.isEmpty(imName)) {
                        String name = data.getAtrName();
                        EFDBHelper.updateOrInsertIMConversation(data.getAtrLogo(), name, imName);
                        ChatActivity.toChat(mContext, imName, name);
                    } else {
                        showToast(getResources().getString(R.string.exhibitor_consulting_offline));
                    }
                }
            }
        });
    }

    private void initRecycler() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * Scan, search and filter are handled by the host; nothing happens when the host is not
     * MainActivity.
     */
    @OnClick(R.id.iv_main_tool_scan)
    public void onScanClick(View view) {
        if(mContext == null){
            return;
        }
        if(mContext instanceof MainActivity){
            ((MainActivity)mContext).handleScan();
        }
    }

    @OnClick(R.id.iv_main_tool_export)
    public void onExportClick(View view) {
        // Guards against fast double taps and a missing network before opening the export screen.
        if(AppUtil.isFastClick()){
            return;
        }
        if(!TCommonUtils.checkNetWork(mContext)){
            return;
        }

        // With a filter, "actorId" holds the filtered exhibitors shown; without one it is null or
        // empty and the whole list is exported.
        Intent exIntent = new Intent(mContext, ExportDataActivity.class);
        exIntent.putExtra("pageType", 10);
        exIntent.putExtra("actorId", mFilterIds);
        startActivity(exIntent);
    }



    @OnClick(R.id.iv_main_tool_search)
    public void onSearchClick(View view) {
        if(mContext == null){
            return;
        }
        if(mContext instanceof MainActivity){
            ((MainActivity)mContext).handleSearch();
        }
    }
    @OnClick(R.id.fl_main_tool_filter_root)
    public void onHandleFilter(View view) {
        if(mContext == null){
            return;
        }
        if(mContext instanceof MainActivity){
            ((MainActivity)mContext).handleFilter();
        }
    }

    /**
     * Fills the localized count template with the number as text; a count of 25 puts "25" into the
     * placeholder.
     */
    private void setCount(int count) {
        mTextCount.setText(String.format(mExhibitorCountStat, String.valueOf(count)));
    }

    /**
     * Views are unbound, the receiver and presenter stopped and the toolbar listener removed. The
     * stored "ACTOR_LIST" filter and the local filter ids and tags are cleared, and the held
     * filter list is emptied in place, so a recreated view starts unfiltered.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
        ReceiverManager.getIntance().unRegisterReceiver(mReceiver);
        mPresenter.unSubscribe();
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).removeToolbarActionListener(this);
        }
        FilterActivity.clear("ACTOR_LIST");
        mFilterIds = "";
        if(mFilterData != null && !mFilterData.isEmpty()){
            mFilterData.clear();
        }
    }

    /**
     * With two filter tags and mCurPage 3 this calls getDataByTags(3, tags); with no tags it calls
     * getData(3, false).
     */
    @Override
    public void onLoadMoreRequested() {
        //是否筛选
        if(ListUtils.isEmpty(mFilterData)){
            mPresenter.getData(mCurPage, false);
        }else{
            mPresenter.getDataByTags(mCurPage,mFilterData);
        }
    }

    @Override
    public void onAction(String moduleTag, int toolId, String ids) {
        if (!TextUtils.isEmpty(moduleTag)) {
            if (moduleTag.equals("Exhibitor")) {}
        }
    }

    /**
     * Takes the host's filter list as the new filter, reloads from the first page through
     * onLoadMoreRequested and updates the dot.
     */
    @Override
    public void onAction(String moduleTag, int toolId, List<FilterExhibitorData> list) {
        mFilterData = list;
        mCurPage = PAGE_INDEX_START;
        onLoadMoreRequested();
        resetFilterDot();
    }

    /**
     * Joins the actor ids of every loaded row with commas and drops the trailing one; rows with
     * ids 7 and 9 give "7,9", an empty adapter gives "".
     */
    private String createActorId() {
        List<ExhibitorListData> data = mAdapter.getData();
        StringBuilder sb = new StringBuilder();
        for(int i=0,s=data.size();i<s;i++){
            String actorId = data.get(i).getActorId();
            if(data.size() > 0){
                sb = sb.append(actorId).append(',');
            }
        }
        return data.size() > 0? sb.toString().substring(0,sb.length()-1):"";
    }

    /**
     * The spinner always stops, but the empty state is shown only for a network answer; an empty
     * cached page leaves the view as it is.
     */
    @Override
    public void onLoadFirstDataEmpty(boolean fromCache) {
        if(FragmentUtils.isDetached(this)){
            return;
        }
        setRefreshOver();
        if(!fromCache){
            if (mEmptyView != null) {
                mEmptyView.showNoneData();
            }
        }
    }

    /**
     * Replaces the adapter rows with the non-null items. A cached page ends load-more and leaves
     * mCurPage unchanged, so the start page is still the next one requested. A network page ends
     * or completes the footer by hasMore and moves mCurPage from 1 to 2.
     */
    @Override
    public void onLoadFirstDataSuccess(boolean fromCache, boolean hasMore, Collection data) {
        if(FragmentUtils.isDetached(this)){
            return;
        }
        setRefreshOver();
        hiddenEmptyView();
        mAdapter.notifyDataSetChanged();
        Collection resultList = ListUtils.filterNull(data);
        mAdapter.setNewData((List) resultList);
        mFilterIds = ListUtils.isEmpty(mFilterData) ? "" : createActorId();
        if(!fromCache){
            if (!hasMore) {
                mAdapter.loadMoreEnd(true);
            } else {
                mAdapter.loadMoreComplete();
            }
            mCurPage++;
        }else{
            mAdapter.loadMoreEnd(true);
        }
    }

    /**
     * Refreshes the filter dot each time the page becomes visible to the user.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            resetFilterDot();
        }
    }

    /**
     * hasMore is not read here; an empty batch ends the footer without moving the page. A
     * non-empty batch is appended, the page advances, and the filter ids are rebuilt over all
     * loaded rows.
     */
    @Override
    public void onLoadMoreDataSuccess(int curPage, boolean hasMore, Collection data) {
        hiddenEmptyView();
        if(FragmentUtils.isDetached(this)){
            return;
        }
        if(ListUtils.isEmpty(data)){
            mAdapter.loadMoreEnd(true);
        }else{
            Collection resultList = ListUtils.filterNull(data);
            mAdapter.addData(resultList);
            mAdapter.loadMoreComplete();
            mFilterIds = ListUtils.isEmpty(mFilterData) ? "" : createActorId();
            mCurPage++;
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    /**
     * Failures of cached loads are ignored; only network failures stop the spinner and show an
     * error.
     */
    @Override
    public void onLoadDataFailed(boolean fromCache, int pageIndex, boolean isFirstPageReq, String message) {
        if(FragmentUtils.isDetached(this)){
            return;
        }
        if(!fromCache){
            setRefreshOver();
            if (isFirstPageReq) {
                // A failed first page with no rows shows a full-screen retry. The retry goes
                // through onLoadMoreRequested, which keeps the current filter and page number.
                if (ListUtils.isEmpty(mAdapter.getData())) {
                    if (mEmptyView != null) {
                        mEmptyView.showNetworkError(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(!AppUtil.handleClickAndNet(mContext)){
                                    return;
                                }
                                mEmptyView.showLoading();
                                onLoadMoreRequested();
                            }
                        });
                    }
                } else {
                    // Rows are already shown, so only a toast appears, with the presenter's
                    // message or the fallback text.
                    showSafeToast(TextUtils.isEmpty(message) ? mNetWorkUnused : message);
                }
            } else {
                // A failed later page marks the load-more footer as failed, and tapping it retries.
                mAdapter.enableLoadMoreEndClick(true);
                mAdapter.loadMoreFail();
            }
        }
    }

    /**
     * The presenter reports the total exhibitor count separately from the pages.
     */
    @Override
    public void onExhibitorCount(int count) {
        setCount(count);
    }

    /**
     * Drops empty messages and skips the toast once the fragment is detached.
     */
    private void showSafeToast(String msg) {
        if(TextUtils.isEmpty(msg)){
            return;
        }
        if(!isDetached()){
            showToast(msg);
        }
    }

    private void setRefreshOver() {
        if (mRefreshView != null) {
            mRefreshView.setRefreshing(false);
        }
    }

    private void hiddenEmptyView() {
        if(mEmptyView != null){
            mEmptyView.hidden();
        }
    }

    /**
     * Lifecycle changes are forwarded to the page statistics helper created in onActivityCreated.
     */
    @Override
    public void onResume() {
        super.onResume();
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

}
