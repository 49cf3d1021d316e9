/*
 * Shows a paged list of exhibits and lets the user switch between a one-column list and a
 * two-column grid. Callers start it through filter, which puts a query mode and code into the
 * intent. onCreate reads them, builds the views, then asks the presenter for the first page in the
 * mode held by mCurType. The presenter answers through the IExhibitView callbacks, which fill or
 * extend the shared adapter and advance mCurPageIndex. A selection returned from FilterActivity
 * resets paging and reloads in the combined tag-and-name mode.
 */
package com.brivomex.fashionshow.publicaudience.exhibit.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.brivomex.fashionshow.baselib.utils.AppUtil;
import com.brivomex.fashionshow.baselib.utils.ListUtils;
import com.brivomex.fashionshow.baselib.utils.NetUtil;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.exhibit.ExhibitContract;
import com.brivomex.fashionshow.publicaudience.exhibit.adapter.ExhibitGridAdapter;
import com.brivomex.fashionshow.publicaudience.exhibit.adapter.ExhibitLinearAdapter;
import com.brivomex.fashionshow.publicaudience.exhibit.presenter.ExhibitPresenter;
import com.brivomex.fashionshow.publicaudience.filter.view.FilterActivity;
import com.brivomex.fashionshow.publicaudience.model.response.HomeRecommendExhibit;
import com.brivomex.fashionshow.publicaudience.utils.Constants;
import com.brivomex.fashionshow.publicaudience.utils.DotViewUtils;
import com.brivomex.fashionshow.publicaudience.utils.TextViewShowUtil;
import com.flyco.tablayout.widget.MsgView;
import com.lzy.imagepicker.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FilterExhibitActivity extends EFBaseActivity implements ExhibitContract.IExhibitView {

    /**
     * First page number requested; paging restarts here after a new filter selection.
     */
    public static final int PAGE_START_INDEX = 1;

    /**
     * Layout modes stored in mCurRecyclerType; the toggle in initEvent flips between them.
     */
    public final static int RECYCLER_TYPE_LINEAR = 0x01;
    public final static int RECYCLER_TYPE_GRID = 0X02;

    /**
     * DATA_TYPE_FILTER   tag搜索
     * DATA_TYPE_SEARCH  关键字搜索
     * DATA_TYPE_SEARCH_FILTER 名称标签搜索
     */
    public final static int DATA_TYPE_FILTER = 0X0A;
    public final static int DATA_TYPE_SEARCH = 0X0B;
    public final static int DATA_TYPE_SEARCH_FILTER = 0X0C;

    /**
     * Intent extra keys written by filter and read back in obtainIntent.
     */
    public static final String DATA_TYPE = "dataType";
    public static final String DATA_FILTER_CODE = "filterCode";

    /**
     * dataType should be one of the DATA_TYPE_ constants; any other value falls through to the tag
     * query in getData.
     */
    public static void filter(Context context, int dataType, String filterCode) {
        Intent intent = new Intent(context, FilterExhibitActivity.class);
        intent.putExtra(DATA_TYPE, dataType);
        intent.putExtra(DATA_FILTER_CODE, filterCode);
        context.startActivity(intent);

    }

    private Unbinder mUnbinder;
    /**
     * DATA_TYPE_SEARCH  关键字搜索
     * DATA_TYPE_SEARCH_FILTER 名称标签
     * 其他 tag搜索
     */
    private int mCurType;
    /**
     * Query code passed to every presenter request and used to build the subtitle title.
     */
    private String mFilterCode;

    private List<HomeRecommendExhibit> mDataSource;
    private int mCurRecyclerType = RECYCLER_TYPE_LINEAR;
    /**
     * Rebuilt on each layout switch and handed the previous adapter's items; null until the first
     * page arrives.
     */
    private BaseQuickAdapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Spacing for the grid layout only; it is added when switching to grid and removed for the
     * list.
     */
    private GridSpacingItemDecoration divider;
    /**
     * Next page to request; it grows only after a successful network load.
     */
    private int mCurPageIndex = PAGE_START_INDEX;
    private ImageView mImgShowType;
    private TextView mTextTitleName;
    private TextView mTextExhibitCount;
    @BindString(R.string.exhibit_count_tips)
    String mExhibitCountTips;
    private MsgView mMsgView;

    private ExhibitContract.Presenter mPresenter;

    @BindView(R.id.rv_exhibit_content)
    RecyclerView mRecyclerView;
    /**
     * Selection code returned by FilterActivity; null until the user applies one, and read only in
     * DATA_TYPE_SEARCH_FILTER mode.
     */
    private String mSelectCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibit_list_filter);
        // Binding comes first because the later steps use mRecyclerView and mExhibitCountTips.
        // obtainIntent must precede initData and initLogic, which read mFilterCode and mCurType.
        mUnbinder = ButterKnife.bind(this);
        obtainIntent();
        initView();
        initData();
        initLogic();
        initEvent();


    }

    private void initEvent() {

        mImgShowType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps do nothing until at least one item is loaded, which also guarantees
                // mAdapter is non-null below.
                if (!hasData()) return;
                // The old adapter's load-more state is saved because the show methods build a new
                // adapter with load more off.
                Boolean loadMore = null;
                if(mAdapter!=null) {
                    loadMore = mAdapter.isLoadMoreEnable();
                    mAdapter.setEnableLoadMore(false);
                }
                if (mCurRecyclerType == RECYCLER_TYPE_GRID) {
                    mImgShowType.setImageResource(R.drawable.zpllb_pblqh_icon);
                    showLinearAdapter();
                    mCurRecyclerType = RECYCLER_TYPE_LINEAR;
                } else {
                    mImgShowType.setImageResource(R.drawable.zplb_lbqh_icon);
                    showGridAdapter();
                    mCurRecyclerType = RECYCLER_TYPE_GRID;
                }

                if(loadMore!=null) {
                    // mAdapter is now the newly built adapter, so this carries the saved paging
                    // state over to it.
                    mAdapter.setEnableLoadMore(loadMore);
                }
            }
        });
    }

    private void initData() {
        View searchBarView = View.inflate(this, R.layout.activity_title_search_result, null);
        TextView tvFilter = searchBarView.findViewById(R.id.tv_search_result_filter);
        mMsgView = searchBarView.findViewById(R.id.mv_filter_used);
        initToolbar(R.drawable.back, searchBarView, true).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setToolBarScroll();

        //init subtitle bar
        View subtitleBar = LayoutInflater.from(this).inflate(R.layout.subtitle_bar_exhibit_list, null);
        initSubTitleName(subtitleBar);
        mImgShowType = subtitleBar.findViewById(R.id.iv_exhibit_show_type);
        mTextExhibitCount = subtitleBar.findViewById(R.id.tv_main_exhibit_count);
        mTextTitleName = subtitleBar.findViewById(R.id.tv_title_name);
        // Falls back to a fixed title when the formatted filter code is empty.
        CharSequence titleName = TextUtils.isEmpty(TextViewShowUtil.resetFilterTitle(mFilterCode)) ? "展品列表" : TextViewShowUtil.resetFilterTitle(mFilterCode);
        mTextTitleName.setText(titleName);
        // Shows zero until onExhibitCount delivers the real total.
        showExhibitCount(0);

        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FilterExhibitActivity.this, FilterActivity.class);
                intent.putExtra(FilterActivity.KEY_PAGE_ID, FilterActivity.PAGE_SEARCH_EXHIBIT);
                // The request code must match the check in onActivityResult.
                startActivityForResult(intent, FilterActivity.REQUEST_CODE_FILTER);
            }
        });
    }

    private void obtainIntent() {
        // A missing mode defaults to 0, which getData treats as a tag query.
        mCurType = getIntent().getIntExtra(DATA_TYPE, 0);
        mFilterCode = getIntent().getStringExtra(DATA_FILTER_CODE);
    }

    private void initView() {
        mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Two columns, matching the span count given to the spacing decoration.
        mGridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setHasFixedSize(true);
        // The presenter must exist before initLogic issues the first request.
        mPresenter = new ExhibitPresenter(this);
    }

    private void initLogic() {

        mDataSource = new ArrayList<>();

        divider = new GridSpacingItemDecoration(2,
                AppUtil.dip2px(this, 6.0F), false);

        showLoadingView();

        // Requests the first page; the reply arrives through one of the onLoad callbacks.
        getData(mCurPageIndex);


    }

    /**
     * The tips string is a format pattern, so a count of 12 fills its placeholder with 12.
     */
    private void showExhibitCount(int exhibitCount) {
        mTextExhibitCount.setText(String.format(mExhibitCountTips, exhibitCount));
    }

    /**
     * Re-run after every adapter rebuild because the listeners belong to the adapter instance
     * being replaced.
     */
    private void adapterEvent() {
        //加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // mCurPageIndex has already been advanced past the last loaded page by the success
                // callbacks.
                getData(mCurPageIndex);
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Object item = mAdapter.getData().get(position);
                if (item instanceof HomeRecommendExhibit) {
                    HomeRecommendExhibit product = (HomeRecommendExhibit) item;
                    // Items without a target ID open nothing.
                    if(!TextUtils.isEmpty(product.getTargetID())) {
                        // Reads the single stored user row. greenDAO's unique() returns null when
                        // no row exists, which leaves personId unset.
                        UserInfo userInfo =  GreenDaoManager.getInstance().getSession().getUserInfoDao()
                                .queryBuilder().build().unique();
                        ExhibitDetailActivity.Entry entry = new ExhibitDetailActivity.Entry();
                        entry.imUserName = product.getImUserName();
                        entry.actorName = product.getActorName();
                        // The exhibition ID comes from a constant, not from the item.
                        entry.exhId = Constants.EXH_ID;
                        entry.actorId = product.getActorId();
                        entry.atrLogo = product.getAtrLogo();
                        entry.productId = product.getProductId();
                        entry.pdtIntro = product.getPdtIntro();
                        entry.productName = product.getProductName();
                        entry.productUrl = product.getFormatUrl();
                        if(userInfo != null){
                            entry.personId = userInfo.getId();
                        }
                        ExhibitDetailActivity.start(FilterExhibitActivity.this, entry);
                    }
                }
            }
        });
    }

    private void showGridAdapter() {
        // Reuses the current list so switching layouts keeps the loaded items without a new
        // request.
        List datas = mAdapter != null ? mAdapter.getData() : new ArrayList<>();
        mAdapter = new ExhibitGridAdapter(datas);
        mAdapter.openLoadAnimation();
        mAdapter.enableLoadMoreEndClick(true);
        // Load more starts off. The toggle restores the previous state, and the load callbacks set
        // it from canLoadMore.
        mAdapter.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.setAdapter(mAdapter);
        adapterEvent();
    }

    private void showLinearAdapter() {
        List datas = mAdapter != null ? mAdapter.getData() : new ArrayList<>();
        mAdapter = new ExhibitLinearAdapter(datas);
        mAdapter.openLoadAnimation();
        mAdapter.enableLoadMoreEndClick(true);
        mAdapter.setEnableLoadMore(false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Drops the grid spacing so list rows are laid out without it.
        mRecyclerView.removeItemDecoration(divider);
        mRecyclerView.setAdapter(mAdapter);
        adapterEvent();
    }

    /**
     * Chooses the presenter query from mCurType: keyword, selection code plus name, or tags for
     * every other value.
     */
    private void getData(int pageIndex) {
        if (mCurType == DATA_TYPE_SEARCH) {
            mPresenter.getDataByKeyword(pageIndex, mFilterCode);
        } else if (mCurType == DATA_TYPE_SEARCH_FILTER) {
            mPresenter.getDataByTagsAndName(pageIndex, mSelectCode, mFilterCode);
        } else {
            mPresenter.getDataByTags(pageIndex, mFilterCode);
        }
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    /**
     * Only a network result shows the empty view. A cached empty result also resets the title to
     * the generic list title.
     */
    @Override
    public void onLoadFirstDataEmpty(boolean isFromCache) {
        if (!isFromCache) {
            showNoneDataView();
        }
        mTextTitleName.setText("展品列表");
    }

    @Override
    public void onLoadFirstDataSuccess(boolean isFromCache, boolean canLoadMore, Collection data) {
        hiddenEmptyView();
        // The first arrival builds the list adapter, matching the initial RECYCLER_TYPE_LINEAR.
        if (mAdapter == null) {
            //default show linearAdapter
            showLinearAdapter();
        }
        // Cached data only ends the load-more footer. The items and the page counter stay
        // unchanged, so a later network reply still loads the first page.
        if (!isFromCache) {
            @SuppressWarnings("unchecked")
			Collection<HomeRecommendExhibit> resultList = ListUtils.filterNull(data);
            // Replaces rather than appends, so a reload after a new filter selection discards the
            // old items.
            mAdapter.setNewData((List) resultList);
            if (canLoadMore) {
                mAdapter.loadMoreComplete();
                mAdapter.setEnableLoadMore(true);
            } else {
                mAdapter.loadMoreEnd(true);
                mAdapter.setEnableLoadMore(false);
            }
            // After page 1 the counter becomes 2, which the next load-more request uses.
            mCurPageIndex++;
        } else {
            mAdapter.loadMoreEnd(true);
        }
        // Counts the loaded items, treating a missing adapter or list as 0.
        int totalCount = mAdapter == null ? 0 : (mAdapter.getData() == null ? 0 : mAdapter.getData().size());
    }

    /**
     * False while no adapter exists or its list is empty.
     */
    private boolean hasData() {
        if (mAdapter == null || ListUtils.isEmpty(mAdapter.getData())) return false;
        return mAdapter.getData().size() > 0;
    }

    @Override
    public void onLoadMoreDataSuccess(int pageIndex, boolean canLoadMore, Collection data) {
        hiddenEmptyView();
        if (mAdapter == null) {
            //default show linearAdapter
            showLinearAdapter();
        }
        @SuppressWarnings("unchecked")
		Collection<HomeRecommendExhibit> resultList = ListUtils.filterNull(data);
        // Appends only the non-null items of the new page.
        mAdapter.addData(resultList);
        // Turns load more off when the items do not fill the screen. The branch below then sets it
        // again from canLoadMore.
        mAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        if (canLoadMore) {
            mAdapter.loadMoreComplete();
            mAdapter.setEnableLoadMore(true);
        } else {
            mAdapter.loadMoreEnd(true);
            mAdapter.setEnableLoadMore(false);
        }
        // Advances paging even when canLoadMore is false, since no further request is made then.
        mCurPageIndex++;
    }


    @Override
    public void onLoadDataFailed(boolean isFromCache, int pageIndex, boolean isFirstPageReq, String errMsg) {
        // Only a failed first page gets a retry view. A failed later page leaves the current view
        // unchanged.
        if (isFirstPageReq)
            showNetErrorView(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retries mCurPageIndex, which a failed load never advances. Without a
                    // network, only a toast appears.
                    if (NetUtil.isNetworkConnected(FilterExhibitActivity.this)) {
                        showLoadingView();
                        getData(mCurPageIndex);
                    } else {
                        showToast("暂时无网络");
                    }
                }
            });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds views and stops the presenter's subscriptions. It then drops this screen's
        // selection from FilterActivity's shared map, so the next visit starts without one.
        mUnbinder.unbind();
        mPresenter.unSubscribe();
        //清除筛选条件
        if (FilterActivity.sSelectDatas != null && FilterActivity.sSelectDatas.containsKey("SEARCH_EXHIBIT")) {
            FilterActivity.sSelectDatas.remove("SEARCH_EXHIBIT");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for REQUEST_CODE_FILTER is handled.
        if (resultCode == Activity.RESULT_OK && requestCode == FilterActivity.REQUEST_CODE_FILTER) {
            if (data != null) {
                // The selection arrives in the "data" extra. An empty selection hides the dot but
                // still triggers a reload.
                mSelectCode = data.getStringExtra("data");
                if (!TextUtils.isEmpty(mSelectCode)) {
                    DotViewUtils.show(mMsgView,0);
                }else{
                    mMsgView.setVisibility(View.GONE);
                }
                // Paging restarts and the mode switches, so the next request asks for the first
                // page with mSelectCode and mFilterCode.
                mCurPageIndex = PAGE_START_INDEX;
                mCurType = DATA_TYPE_SEARCH_FILTER;
                getData(mCurPageIndex);
            } else {
                // No result data hides the dot and keeps the current list and mode.
                mMsgView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The presenter reports the total match count here, separately from the page data.
     */
    @Override
    public void onExhibitCount(int count) {
        showExhibitCount(count);
    }
}
