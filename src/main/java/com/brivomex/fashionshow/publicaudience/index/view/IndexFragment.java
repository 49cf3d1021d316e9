/*
 * Home tab page: the exhibition name, a banner, a grid of function entries from the global config,
 * a news section, and recommended exhibitors and exhibits. onCreateView inflates and binds the
 * views. initData wires every adapter and listener and then starts the first load with the spinner
 * showing. loadHome posts one HomeRequest, and showHome pushes the reply into every section and
 * keeps it in mHome, which banner clicks and the failure message read later. onDestroyView stops
 * the banner, cancels the latest call and releases the bindings, and every request callback checks
 * that the view is still there before touching it.
 */
package com.brivomex.fashionshow.publicaudience.index.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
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
import butterknife.Unbinder;

import com.brivomex.fashionshow.baselib.utils.AppUtil;
import com.brivomex.fashionshow.baselib.utils.EFTextUtils;
import com.brivomex.fashionshow.baselib.utils.FragmentUtils;
import com.brivomex.fashionshow.baselib.utils.NetUtil;
import com.brivomex.fashionshow.baselib.utils.ThemeConfig;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseFragment;
import com.brivomex.fashionshow.publicaudience.common.EFWebViewActivity;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.config.model.GlobalConfigModel;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.data.callback.EFDataCallback;
import com.brivomex.fashionshow.publicaudience.entity.MainIndexFunc;
import com.brivomex.fashionshow.publicaudience.exhibit.adapter.ExhibitGridAdapter;
import com.brivomex.fashionshow.publicaudience.exhibit.view.activity.ExhibitDetailActivity;
import com.brivomex.fashionshow.publicaudience.exhibitor.view.activity.ExhibitorDetailActivity;
import com.brivomex.fashionshow.publicaudience.filter.view.FilterActivity;
import com.brivomex.fashionshow.publicaudience.index.adapter.FunAdapter;
import com.brivomex.fashionshow.publicaudience.index.adapter.IndexExhibitorAdapter;
import com.brivomex.fashionshow.publicaudience.index.func.FuncAllShownActivity;
import com.brivomex.fashionshow.publicaudience.main.view.MainActivity;
import com.brivomex.fashionshow.publicaudience.main.widget.SpaceItemDecoration;
import com.brivomex.fashionshow.publicaudience.model.FuncEntity;
import com.brivomex.fashionshow.publicaudience.model.request.BaseNewRequest;
import com.brivomex.fashionshow.publicaudience.model.request.HomeRequest;
import com.brivomex.fashionshow.publicaudience.model.response.HomeBrandExhibitor;
import com.brivomex.fashionshow.publicaudience.model.response.HomeRecommendExhibit;
import com.brivomex.fashionshow.publicaudience.model.response.HomeResponse;
import com.brivomex.fashionshow.publicaudience.utils.Constants;
import com.brivomex.fashionshow.publicaudience.utils.IntentUtils;
import com.brivomex.fashionshow.publicaudience.utils.stat.StatConstants;
import com.brivomex.fashionshow.publicaudience.utils.stat.StatHelper;
import com.brivomex.fashionshow.publicaudience.widget.LooperTextView;
import com.brivomex.fashionshow.publicaudience.widget.ViewPagerSwipeRefreshLayout;
import com.brivomex.statistics.helper.StatSwitchFragmentHelper;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 首页：展会名称、轮播图、功能入口、资讯、发布需求、推荐展商和展品
 */
public class IndexFragment extends EFBaseFragment {

    /**
     * 首页最多显示的功能入口数，超出时最后一格为“全部”
     */
    public static final int FUNC_MAX_SHOWN = 8;

    @BindView(R.id.bn_main_header)
    Banner mBanner;
    @BindView(R.id.rv_main_func)
    RecyclerView mRecyclerFunc;
    @BindView(R.id.tv_main_news_list_title)
    TextView mTextNewsListTitle;
    @BindView(R.id.tv_single_news_title)
    TextView mTextSingleNewsTitle;
    @BindView(R.id.ll_main_full_content)
    AutoLinearLayout mLinearFullContent;
    @BindView(R.id.ll_main_demand_content)
    AutoLinearLayout mLinearNewsContent;
    @BindView(R.id.ll_main_index_news_simple)
    AutoLinearLayout mLinearSimpleNewsRoot;
    @BindView(R.id.tv_main_index_news_content)
    TextView mTextNewsContent;
    @BindView(R.id.tv_single_news_content)
    LooperTextView mTextSingleNews;
    @BindView(R.id.srl_main_index_refresh)
    ViewPagerSwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.sv_main_index_root)
    NestedScrollView mScrollView;
    @BindView(R.id.rv_main_news)
    RecyclerView mRecyclerNews;
    @BindView(R.id.fl_main_index_root)
    AutoFrameLayout flMainIndexRoot;
    @BindView(R.id.iv_main_tool_filter)
    TextView mImgToolFilter;
    @BindView(R.id.iv_main_tool_export)
    TextView mImgToolExport;
    @BindView(R.id.iv_main_tool_search)
    TextView mImgToolSearch;
    @BindView(R.id.iv_main_tool_scan)
    TextView mImgToolScan;
    @BindView(R.id.fl_main_tool_filter_root)
    AutoFrameLayout mFrameToolFilterRoot;
    @BindView(R.id.tv_main_tool_tips)
    TextView mTextExhibitionName;
    /**
     * Shown when there is no network, or when a failed load returns no message of its own.
     */
    @BindString(R.string.toast_nouse)
    String mNoneNetWorkStr;
    /**
     * Shown instead when a load fails but an earlier reply is already on screen.
     */
    @BindString(R.string.toast_none_netword_has_cache)
    String mNetWorkUnused;

    private Unbinder mUnbinder;
    /**
     * These two lists are found with findViewById, not bound, so unbind leaves them set.
     */
    private RecyclerView mRecyclerExhibitor;
    private RecyclerView mRecyclerExhibit;
    private FunAdapter mFunAdapter;
    private IndexExhibitorAdapter mExhibitorAdapter;
    private ExhibitGridAdapter mExhibitAdapter;
    private BaseQuickAdapter<HomeResponse.News, BaseViewHolder> mNewsAdapter;
    /**
     * Last successful reply, null until the first one arrives. Banner clicks index into its
     * banners, and onFailed uses it to choose the toast.
     */
    private HomeResponse mHome;
    /**
     * True when the config has more than FUNC_MAX_SHOWN entries, which means the last grid slot
     * holds the "all" entry.
     */
    private boolean mHasAllEntry;
    /**
     * Each loadHome replaces this, so onDestroyView can cancel only the latest request.
     */
    private Call mCall;
    private StatSwitchFragmentHelper mStatHelper;
    /**
     * Read once when the fragment object is built, and used by every stat event on this page.
     */
    private String mPersonId = StatHelper.getPersonId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_index, container, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, view);
        mRecyclerExhibitor = view.findViewById(R.id.rv_main_index_exhibitor);
        mRecyclerExhibit = view.findViewById(R.id.rv_main_index_exhibit);
        view.findViewById(R.id.tv_main_index_exhibitor_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatHelper.clickCommendActorMore(mContext, StatConstants.PAGE_IDNEX, mPersonId, StatHelper.getPersonMobile());
                // Shows the exhibitor tab through MainActivity. Outside MainActivity, only the
                // stat event is recorded.
                switchModule(FuncEntity.CLASS_EXHIBITOR_PAGE);
            }
        });
        view.findViewById(R.id.tv_main_index_exhibit_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatHelper.clickRecommendExhibitMore(mContext, mPersonId);
                switchModule(FuncEntity.CLASS_EXHIBIT_PAGE);
            }
        });
        return view;
    }

    @Override
    public void initData() {
        mStatHelper = new StatSwitchFragmentHelper(StatConstants.PAGE_IDNEX);
        // The configured title stays until a reply carries a non-empty exhibition name.
        mTextExhibitionName.setText(AppConfig.getTitle());
        // 首页没有筛选和导出
        mFrameToolFilterRoot.setVisibility(View.GONE);
        mImgToolExport.setVisibility(View.GONE);
        initFunc();
        initBanner();
        initLists();
        mRefreshLayout.setColorSchemeColors(ThemeConfig.getConfigThemeColor());
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network the spinner stops at once and a toast is shown. Otherwise it
                // keeps spinning until a callback of loadHome stops it.
                if (NetUtil.isNetworkConnected(mContext)) {
                    loadHome();
                } else {
                    mRefreshLayout.setRefreshing(false);
                    showToast(mNoneNetWorkStr);
                }
            }
        });
        // The first load is not started by a pull gesture, so the spinner is turned on here to
        // cover it.
        mRefreshLayout.setRefreshing(true);
        loadHome();
    }

    /**
     * 功能入口：配置的 homePage.inButtons，超过 8 个时显示前 7 个和“全部”
     */
    private void initFunc() {
        GlobalConfigModel config = AppConfig.getGlobalConfig();
        // A missing config, homePage or inButtons at any level gives an empty grid.
        List<MainIndexFunc> all = config == null || config.homePage == null || config.homePage.inButtons == null
                ? new ArrayList<MainIndexFunc>() : config.homePage.inButtons;
        // The list is copied so that trimming it below leaves the config's own list untouched.
        List<MainIndexFunc> shown = new ArrayList<>(all);
        mHasAllEntry = all.size() > FUNC_MAX_SHOWN;
        if (mHasAllEntry) {
            // Example: 10 configured entries make mHasAllEntry true. subList(7, 10).clear() leaves
            // indices 0 to 6, and the "all" entry is appended at index 7, giving 8 cells, or two
            // rows of 4. With exactly 8 entries all of them are shown and no "all" entry is added.
            shown.subList(FUNC_MAX_SHOWN - 1, shown.size()).clear();
            // The "all" entry carries only a title and no icon URL, so it shows the placeholder
            // icon.
            MainIndexFunc more = new MainIndexFunc();
            more.setTitle(getString(R.string.main_func_all));
            shown.add(more);
        }
        mFunAdapter = new FunAdapter(mContext, shown);
        // 4 columns, with vertical scrolling turned off so the grid lays out at full height inside
        // the page's NestedScrollView.
        mRecyclerFunc.setLayoutManager(new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Spacing of 12dp, converted to pixels, for a 4-column grid.
        mRecyclerFunc.addItemDecoration(new SpaceItemDecoration(4, AppUtil.dip2px(mContext, 12)));
        mFunAdapter.setOnItemClickListener(new FunAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, FunAdapter.FunViewHolder holder) {
                MainIndexFunc func = mFunAdapter.getData().get(position);
                // The "all" slot is checked first because that entry has only a title. It opens
                // the full list of functions, and no stat is recorded for it.
                if (mHasAllEntry && position == FUNC_MAX_SHOWN - 1) {
                    startActivity(new Intent(mContext, FuncAllShownActivity.class));
                    return;
                }
                // Entries with no URL type do nothing and record no stat.
                if (func == null || TextUtils.isEmpty(func.getUrlType())) {
                    return;
                }
                StatHelper.clickFunIcon(mContext, StatConstants.PAGE_IDNEX, mPersonId, func.getId(),
                        EFTextUtils.emptyIfNull(func.getTitle()), StatHelper.getPersonMobile());
                // IntentUtils picks the screen to open from the entry's fields.
                IntentUtils.intentToParseFunc(mContext, func);
            }
        });
        mRecyclerFunc.setAdapter(mFunAdapter);
    }

    private void initBanner() {
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Each path is one item of the list given to setImages, which showHome fills from
                // home.getBanners(), so the cast matches what is passed in.
                Glide.with(context).load(((HomeResponse.BannerItem) path).image).dontAnimate().into(imageView);
            }
        });
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // showHome stores mHome before it hands the same banners to the banner, so a click
                // position indexes the list that is on screen.
                HomeResponse.BannerItem item = mHome.getBanners().get(position);
                StatHelper.clickBanner(mContext, StatConstants.PAGE_IDNEX, mPersonId, item.id,
                        EFTextUtils.emptyIfNull(item.title), StatHelper.getPersonMobile());
                // A banner with no URL only records the click.
                if (!TextUtils.isEmpty(item.url)) {
                    EFWebViewActivity.toWeb(getActivity(), item.url, item.title, false);
                }
            }
        });
    }

    private void initLists() {
        // Starts with no data. showHome fills it after each load.
        mNewsAdapter = new BaseQuickAdapter<HomeResponse.News, BaseViewHolder>(R.layout.list_item_main_news, null) {
            @Override
            protected void convert(BaseViewHolder helper, HomeResponse.News item) {
                helper.setText(R.id.tv_item_news_title, item.title);
            }
        };
        mRecyclerNews.setLayoutManager(new LinearLayoutManager(mContext));
        // Nested scrolling is off here and on the other lists, so they scroll with the outer
        // NestedScrollView instead of on their own.
        mRecyclerNews.setNestedScrollingEnabled(false);
        mRecyclerNews.setAdapter(mNewsAdapter);
        mNewsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeResponse.News news = mNewsAdapter.getData().get(position);
                StatHelper.clickNews(mContext, StatConstants.PAGE_IDNEX, news.id, EFTextUtils.emptyIfNull(news.title), StatHelper.getPersonMobile());
                // Tapping a news title shows its full text in the panel below the list.
                mTextNewsContent.setText(news.content);
                mLinearNewsContent.setVisibility(View.VISIBLE);
            }
        });

        mExhibitorAdapter = new IndexExhibitorAdapter(null);
        mRecyclerExhibitor.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerExhibitor.setNestedScrollingEnabled(false);
        mRecyclerExhibitor.setAdapter(mExhibitorAdapter);
        mExhibitorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Nothing happens unless AppUtil.handleClickAndNet returns true.
                if (!AppUtil.handleClickAndNet(mContext)) {
                    return;
                }
                HomeBrandExhibitor actor = mExhibitorAdapter.getData().get(position);
                StatHelper.clickCommendActor(mContext, StatConstants.PAGE_IDNEX, mPersonId, actor.getActorId(),
                        EFTextUtils.emptyIfNull(actor.getActorName()), StatHelper.getPersonMobile());
                // The entry copies the tapped exhibitor's fields, together with the saved token,
                // the fixed exhibition id and this page's person id.
                ExhibitorDetailActivity.Entry entry = new ExhibitorDetailActivity.Entry();
                entry.token = SharePreferHelper.getToken();
                entry.exhId = Constants.EXH_ID;
                entry.personId = mPersonId;
                entry.actorId = actor.getActorId();
                entry.actorName = actor.getActorName();
                entry.atrLogo = actor.getIcon();
                entry.atrBth = actor.getBthCode();
                entry.atrIntro = actor.getAtrIntro();
                entry.imUserName = actor.getImUserName();
                ExhibitorDetailActivity.start(mContext, entry);
            }
        });

        mExhibitAdapter = new ExhibitGridAdapter(null);
        // Recommended exhibits are shown in 2 columns.
        mRecyclerExhibit.setLayoutManager(new GridLayoutManager(mContext, 2));
        mRecyclerExhibit.setNestedScrollingEnabled(false);
        mRecyclerExhibit.setAdapter(mExhibitAdapter);
        mExhibitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (!AppUtil.handleClickAndNet(mContext)) {
                    return;
                }
                HomeRecommendExhibit product = mExhibitAdapter.getData().get(position);
                StatHelper.clickRecommendExhibit(mContext, mPersonId, product.getProductId(),
                        EFTextUtils.emptyIfNull(product.getProductName()), StatHelper.getPersonMobile());
                // Same pattern as the exhibitor entry, but built from the product and its
                // exhibitor's fields.
                ExhibitDetailActivity.Entry entry = new ExhibitDetailActivity.Entry();
                entry.exhId = Constants.EXH_ID;
                entry.personId = mPersonId;
                entry.productId = product.getProductId();
                entry.productName = product.getProductName();
                entry.pdtIntro = product.getPdtIntro();
                entry.productUrl = product.getFormatUrl();
                entry.actorId = product.getActorId();
                entry.actorName = product.getActorName();
                entry.atrLogo = product.getAtrLogo();
                entry.imUserName = product.getImUserName();
                ExhibitDetailActivity.start(mContext, entry);
            }
        });
    }

    private void loadHome() {
        // The Call is kept so that onDestroyView can cancel it.
        mCall = new BaseNewRequest<>(new HomeRequest()).post(new EFDataCallback<HomeResponse>(HomeResponse.class) {
            @Override
            public void onDataSuccess(HomeResponse data) {
                // A reply can arrive after the view is destroyed. Unbind then leaves
                // mRefreshLayout null, so the callback returns without touching the views.
                if (FragmentUtils.isDetached(IndexFragment.this) || mRefreshLayout == null) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                showHome(data);
            }

            @Override
            public void onFailed(String msg) {
                if (FragmentUtils.isDetached(IndexFragment.this) || mRefreshLayout == null) {
                    return;
                }
                mRefreshLayout.setRefreshing(false);
                // Example: a first load that fails with a null or empty message shows
                // mNoneNetWorkStr, and one with a server message shows that message. Once any
                // reply is on screen, mNetWorkUnused is shown instead.
                showToast(mHome != null ? mNetWorkUnused : TextUtils.isEmpty(msg) ? mNoneNetWorkStr : msg);
            }

            @Override
            public void onDevFailed(String devMsg) {
                // Developer failures reach the user only as the generic message, through
                // onFailed(null).
                onFailed(null);
            }
        });
    }

    private void showHome(HomeResponse home) {
        mHome = home;
        // An empty name keeps the title already shown.
        if (!TextUtils.isEmpty(home.getExhibitionName())) {
            mTextExhibitionName.setText(home.getExhibitionName());
        }
        // The banner is given the new images and restarted on every successful load.
        mBanner.setImages(home.getBanners()).start();
        // The rolling single-line view gets every news title in order. Null news gives it an empty
        // list.
        List<String> titles = new ArrayList<>();
        if (home.getNews() != null) {
            for (HomeResponse.News news : home.getNews()) {
                titles.add(news.title);
            }
        }
        mTextSingleNews.setTipList(titles);
        // Each list is passed to its adapter exactly as the reply gives it.
        mNewsAdapter.setNewData(home.getNews());
        mExhibitorAdapter.setNewData(home.getActors());
        mExhibitAdapter.setNewData(home.getProducts());
    }

    private void switchModule(String module) {
        // Does nothing when the fragment is not hosted by MainActivity.
        if (mContext instanceof MainActivity) {
            ((MainActivity) mContext).switchModule(module);
        }
    }

    /**
     * 展开全部资讯
     */
    public void onShowAllNews(View view) {
        StatHelper.clickNewsMore(mContext, StatConstants.PAGE_IDNEX, mPersonId);
        // Hides the one-line news row and shows the full news section in its place.
        mLinearSimpleNewsRoot.setVisibility(View.GONE);
        mLinearFullContent.setVisibility(View.VISIBLE);
    }

    public void onSearchClick(View view) {
        StatHelper.clickSearchIcon(mContext, mPersonId, StatConstants.PAGE_IDNEX);
        if (mContext instanceof MainActivity) {
            ((MainActivity) mContext).handleSearch();
        }
    }

    public void onScanClick(View view) {
        StatHelper.clickScanIcon(mContext, mPersonId, StatConstants.PAGE_IDNEX);
        if (mContext instanceof MainActivity) {
            ((MainActivity) mContext).handleScan();
        }
    }

    /**
     * 发布需求：选择需求标签
     */
    public void onPublishRequire(View view) {
        StatHelper.clickIndexPublishIcon(mContext, StatConstants.PAGE_IDNEX, mPersonId, StatHelper.getPersonMobile());
        // Opens the filter screen in demand mode, so the chosen tags are used to publish a demand.
        startActivity(new Intent(mContext, FilterActivity.class).putExtra(FilterActivity.KEY_PAGE_ID, FilterActivity.PAGE_DEMAND));
    }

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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops autoplay so the banner stops cycling once the view is gone. The call is cancelled
        // before the unbind, and the callbacks return once mRefreshLayout is null.
        mBanner.stopAutoPlay();
        if (mCall != null) {
            mCall.cancel();
        }
        mUnbinder.unbind();
    }
}
