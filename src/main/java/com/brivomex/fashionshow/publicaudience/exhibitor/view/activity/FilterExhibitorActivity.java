/*
 * Shows a paged exhibitor list for a filter code or search term, loading pages through an
 * ExhibitorPresenter that reports back through the IExhibitorView callbacks. onCreate reads the
 * launch type and code, builds the toolbar, subtitle bar and list, and then requests the first
 * page. mCurPage is the next page to request and advances only after a successful load. The list
 * reloads from page 1 when the user returns selections from FilterActivity or when an update
 * broadcast arrives. onDestroy releases the bindings, presenter subscription, receiver and this
 * screen's entry in FilterActivity's shared selection map.
 */
package com.brivomex.fashionshow.publicaudience.exhibitor.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brivomex.fashionshow.baselib.utils.ListUtils;
import com.brivomex.fashionshow.moblib.ui.ChatActivity;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.data.EFDBHelper;
import com.brivomex.fashionshow.publicaudience.data.MobUserHelper;
import com.brivomex.fashionshow.publicaudience.exhibitor.ExhibitorContract;
import com.brivomex.fashionshow.publicaudience.exhibitor.adapter.ExhibitorAdapter;
import com.brivomex.fashionshow.publicaudience.exhibitor.presentor.ExhibitorPresenter;
import com.brivomex.fashionshow.publicaudience.filter.view.FilterActivity;
import com.brivomex.fashionshow.publicaudience.invite.view.InvitationEditActivity;
import com.brivomex.fashionshow.publicaudience.model.response.ExhibitorListData;
import com.brivomex.fashionshow.publicaudience.model.response.FilterExhibitorData;
import com.brivomex.fashionshow.publicaudience.utils.DotViewUtils;
import com.brivomex.fashionshow.publicaudience.utils.IntentUtils;
import com.brivomex.fashionshow.publicaudience.utils.TextViewShowUtil;
import com.brivomex.fashionshow.publicaudience.utils.receiver.ReceiverManager;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FilterExhibitorActivity extends EFBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        ExhibitorContract.IExhibitorView {

    @BindView(R.id.rv_exhibit_content)
    RecyclerView mRecyclerView;
    @BindString(R.string.exhibitor_count_tips)
    String mExhibitCountTips;
    private Unbinder mUnbinder;

    /**
     * Page numbering starts at 1, and the list is reset to this value whenever it reloads from
     * scratch.
     */
    public static final int PAGE_INDEX_START = 1;

    private List<ExhibitorListData> mDataSource = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    private int mCurPage = PAGE_INDEX_START;

    private ExhibitorAdapter mAdapter;
    private TextView mTextTitleName;
    private ImageView mImgShowType;

    private ExhibitorContract.Presenter mPresenter;
    private TextView mTextExhibitCount;

    /**
     * These values choose which presenter query loadDataFromServer issues. Any other value,
     * including the 0 read when the extra is missing, falls through to a search by name.
     */
    public static final int DATA_TYPE_FILTER = 10;
    public static final int DATA_TYPE_SEARCH = 11;
    public static final int DATA_TYPE_SEARCH_FILTER = 12;
    public static final String DATA_TYPE = "dataType";
    public static final String DATA_FILTER_CODE = "filterCode";

    private int mCurType;
    private String mFilterCode;
    private String mSelectCode;
    /**
     * Selections returned by FilterActivity stay null until a result arrives and are passed to the
     * presenter as they are.
     */
    private List<FilterExhibitorData> mSelectData;
    private MsgView mMsgView;

    /**
     * The code is used both as the title source and as the name search term.
     */
    public static void filter(Context context, int type, String filterCode) {
        Intent intent = new Intent(context, FilterExhibitorActivity.class);
        intent.putExtra(DATA_TYPE, type);
        intent.putExtra(DATA_FILTER_CODE, filterCode);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibit_list_filter);
        // Binding must come first because initData reads mRecyclerView and mExhibitCountTips.
        // obtainIntent must precede initData because the title is built from mFilterCode.
        // initLogic runs last because it creates the presenter and starts loading.
        mUnbinder = ButterKnife.bind(this);
        obtainIntent();
        initData();
        initAdapter();
        initLogic();
    }

    private void obtainIntent() {
        mCurType = getIntent().getIntExtra(DATA_TYPE, 0);
        mFilterCode = getIntent().getStringExtra(DATA_FILTER_CODE);
    }

    private void initData() {
        View titleSearch = View.inflate(this,R.layout.activity_title_search_result,null);
        TextView tvSearchFilter = titleSearch.findViewById(R.id.tv_search_result_filter);
        mMsgView = titleSearch.findViewById(R.id.mv_filter_used);
        //初始化toolbar
        initToolbar(R.drawable.back, titleSearch, true).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setToolBarScroll();
        // 副导航栏
        View subNavigationBar = LayoutInflater.from(this).inflate(R.layout.subtitle_bar_exhibit_list, null);
        // 初始化副导航栏
        initSubTitleName(subNavigationBar);
        // 显示样式的图片控件
        mImgShowType = subNavigationBar.findViewById(R.id.iv_exhibit_show_type);
        mImgShowType.setVisibility(View.GONE);
        // 展商数量
        mTextExhibitCount = subNavigationBar.findViewById(R.id.tv_main_exhibit_count);
        mTextTitleName = subNavigationBar.findViewById(R.id.tv_title_name);
        // If resetFilterTitle returns empty, including for a null code, the fixed default title is
        // used.
        CharSequence titleName = TextUtils.isEmpty(TextViewShowUtil.resetFilterTitle(mFilterCode)) ? "展商列表" : TextViewShowUtil.resetFilterTitle(mFilterCode);
        mTextTitleName.setText(titleName);
        // The count shows 0 until the presenter calls onExhibitorCount. mExhibitCountTips must
        // hold one integer placeholder for String.format.
        showExhibitCount(0);
        // 初始化列表
        initRecycler();
        // The receiver is registered before initLogic creates the presenter, which is why
        // onReceive checks mPresenter for null.
        ReceiverManager.getIntance().registerReceiver(this, mReceiver, "com.exhibitors.list.update");

        tvSearchFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FilterExhibitorActivity.this, FilterActivity.class);
                intent.putExtra(FilterActivity.KEY_PAGE_ID, FilterActivity.PAGE_SEARCH_EXHIBITORS);
                // The request code must match the check in onActivityResult.
                startActivityForResult(intent, FilterActivity.REQUEST_CODE_FILTER);
            }
        });
    }

    private void initAdapter() {
        // 设置数据适配器
        mAdapter = new ExhibitorAdapter(this, mDataSource);
        mAdapter.openLoadAnimation();
        //enable load more end button click
        mAdapter.enableLoadMoreEndClick(true);
        // called by onLoadMoreRequested
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExhibitorListData listData = mAdapter.getData().get(position);
                // Entries without an actor id cannot open the detail screen, so the click is
                // ignored.
                if (listData == null) return;
                if (TextUtils.isEmpty(listData.getActorId())) return;
                IntentUtils.intentToExhibitorDetail(FilterExhibitorActivity.this, listData);
            }
        });
        // 邀约点击事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(view.getId() == R.id.tv_exhibitor_item_invite){
                    // Inviting is blocked entirely when the app configuration turns it off.
                    if (!AppConfig.isInviteEnable()) {
                        showToast("邀约功能不可用");
                        return;
                    }
                    String name = mAdapter.getData().get(position).getAtrName();
                    String actorId = String.valueOf(mAdapter.getData().get(position).getActorId());
                    InvitationEditActivity.startInvite(FilterExhibitorActivity.this, actorId, name);
                }else if(view.getId() == R.id.tv_exhibitor_item_message){
                    // Messaging needs the current user to have a chat account. Without one, a
                    // toast explains this and nothing opens.
                    if(TextUtils.isEmpty(MobUserHelper.getUserMobAccount())){
                        showToast(getResources().getString(R.string.exhibitor_consulting_unused));
                        return;
                    }
                    ExhibitorListData listData = mAdapter.getData().get(position);
                    String imUserName = listData.getImUserName();
                    //判断展商是否在线
                    if(TextUtils.isEmpty(imUserName)){
                        showToast(getResources().getString(R.string.exhibitor_consulting_offline));
                        return;
                    }else{
                        String atrName = listData.getAtrName();
                        // The conversation is stored locally with the exhibitor's logo and name
                        // before the chat screen opens.
                        EFDBHelper.updateOrInsertIMConversation(listData.getAtrLogo(),atrName,imUserName);
                        ChatActivity.toChat(FilterExhibitorActivity.this,imUserName,atrName);
                    }
                }
            }
        });
    }

    private void initRecycler() {
        // 设置layout及布局管理器
        mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // This tells RecyclerView that adapter content changes do not change the list's own size.
        mRecyclerView.setHasFixedSize(true);
    }

    private void initLogic() {
        // 设置请求的presenter
        mPresenter = new ExhibitorPresenter(this);
        // mCurPage is still PAGE_INDEX_START here, so this requests the first page.
        loadDataFromServer(mCurPage);
    }

    private void showExhibitCount(int totalCount) {
        mTextExhibitCount.setText(String.format(mExhibitCountTips, totalCount));
    }

    @Override
    public void onLoadMoreRequested() {
        // 请求下一页数据
        loadDataFromServer(mCurPage);
    }

    private void loadDataFromServer(int curPage) {
        //按标签 标签+筛选 筛选项查询
        if (mCurType == DATA_TYPE_FILTER) {
            mPresenter.getDataByTags(curPage,mSelectData);
        } else if (mCurType == DATA_TYPE_SEARCH_FILTER) {
            // In search-plus-filter mode, mFilterCode is used as the name term alongside the
            // selected filters.
            mPresenter.getDataByTagsAndAtrName(curPage,mSelectData, mFilterCode);
        } else {
            mPresenter.getDataByAtrName(curPage,mFilterCode);
        }
    }

    @Override
    public void onLoadFirstDataEmpty(boolean isFromCache) {
        // Results read from the cache are ignored.
        if (isFromCache) return;
        showNoneDataView();
    }

    @Override
    public void onLoadFirstDataSuccess(boolean isFromCache, boolean hasMore, Collection result) {
        // The empty view is hidden even for cached results, but cached data never replaces the
        // list.
        hiddenEmptyView();
        if (isFromCache) return;
        // Null entries are dropped, and the result is cast to List for setNewData.
        Collection listData = ListUtils.filterNull(result);
        mAdapter.setNewData((List<ExhibitorListData>) listData);
        //disable load more if count less than page size
        if(!hasMore)
            mAdapter.loadMoreEnd(true);
        else
            mAdapter.loadMoreComplete();
        // This runs whether or not more pages exist. After page 1 loads, mCurPage becomes 2, so
        // the next load-more asks for page 2.
        mCurPage++;
    }

    @Override
    public void onLoadMoreDataSuccess(int curPage, boolean hasMore, Collection result) {
        Collection allDatas = ListUtils.filterNull(result);
        // New items are appended after the existing ones.
        mAdapter.addData(allDatas);
        if (!hasMore) {
            mAdapter.loadMoreEnd(true);
        } else {
            mAdapter.loadMoreComplete();
            mAdapter.notifyDataSetChanged();
            // The page advances only when more data remains. Once the end is reached, mCurPage
            // stays put.
            mCurPage++;
        }
    }

    @Override
    public void onLoadDataFailed(boolean isFromCache, int curPage, boolean isFirstPage, String error) {
        if (isFromCache) return;
        // A first-page failure on an empty list shows an error view whose retry asks for the same
        // page. If the list already has items, they stay and a toast appears instead. For later
        // pages, loadMoreFail marks the footer failed, and because mCurPage did not advance, the
        // next load-more retries that page.
        if (isFirstPage) {
            if (ListUtils.isEmpty(mAdapter.getData())) {
                showNetErrorView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDataFromServer(curPage);
                    }
                });
            } else {
                showToast("加载数据失败");
            }
        } else {
            mAdapter.loadMoreFail();
        }
    }

    @Override
    protected void onDestroy() {
        mUnbinder.unbind();
        mPresenter.unSubscribe();
        // The filter selection FilterActivity keeps in its static map under this screen's key is
        // removed so it does not outlive this screen.
        if(FilterActivity.sSelectDatas != null && FilterActivity.sSelectDatas.containsKey("SEARCH_EXHIBITOR")){
            FilterActivity.sSelectDatas.remove("SEARCH_EXHIBITOR");
        }
        ReceiverManager.getIntance().unRegisterReceiver(mReceiver);
        super.onDestroy();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the list-update action triggers a reload. The presenter check covers broadcasts
            // that arrive before initLogic has created it.
            if (intent != null && TextUtils.equals("com.exhibitors.list.update", intent.getAction())) {
                if(mPresenter != null){
                    mCurPage = PAGE_INDEX_START;
                    loadDataFromServer(mCurPage);
                }
            }
        }
    };

    @Override
    public void setPresenter(Object object) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the filter request code is acted on. A result with no data just
        // hides the filter marker.
        if(resultCode == RESULT_OK){
            if(requestCode == FilterActivity.REQUEST_CODE_FILTER){
                if(data !=null){

                    mSelectData = data.getParcelableArrayListExtra("dataFilter");

                    if(!ListUtils.isEmpty(mSelectData)){
                        // The marker on the filter button is shown only when at least one
                        // selection came back.
                        DotViewUtils.show(mMsgView,0);
                    }else {
                        mMsgView.setVisibility(View.GONE);
                    }

                    mCurPage = PAGE_INDEX_START;
                    // Switching to search-plus-filter mode means every later page, including
                    // load-more and broadcast reloads, combines the selections with mFilterCode.
                    mCurType=DATA_TYPE_SEARCH_FILTER;
                    loadDataFromServer(mCurPage);

                }else {
                    mMsgView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onExhibitorCount(int count) {
        // The presenter reports the total separately from the pages, so the header count updates
        // independently of the list contents.
        showExhibitCount(count);
    }
}
