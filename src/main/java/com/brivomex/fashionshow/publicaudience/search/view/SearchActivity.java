/*
 * Runs the search screen: a text box, a type chooser for exhibits or exhibitors, a history tag
 * list and a hot-keyword tag list. mPageId decides which history key is read, saved or cleared and
 * which filter screen a search opens; PAGE_INDEX means no type yet and is resolved in initData.
 * Every search goes through startFilterUI, whose save makes the presenter call onHistoryUpdate,
 * which rebuilds the history tags and reloads hot keywords from page one. Network keyword results
 * advance mCurPage, so the refresh icon asks for the next page.
 */
package com.brivomex.fashionshow.publicaudience.search.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.ListPopupWindow;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivomex.fashionshow.baselib.data.local.shareprefer.SharePreferenceUtil;
import com.brivomex.fashionshow.baselib.utils.AppUtil;
import com.brivomex.fashionshow.baselib.utils.ArrayUtils;
import com.brivomex.fashionshow.baselib.utils.NetUtil;
import com.brivomex.fashionshow.baselib.utils.ThemeConfig;
import com.brivomex.fashionshow.publicaudience.R;
import com.brivomex.fashionshow.publicaudience.base.EFBaseActivity;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.exhibit.view.activity.FilterExhibitActivity;
import com.brivomex.fashionshow.publicaudience.exhibitor.view.activity.FilterExhibitorActivity;
import com.brivomex.fashionshow.publicaudience.main.utils.Mapper;
import com.brivomex.fashionshow.publicaudience.model.response.SearchKeywordData;
import com.brivomex.fashionshow.publicaudience.search.SearchContract;
import com.brivomex.fashionshow.publicaudience.search.adapter.ChooseSearchTypeAdapter;
import com.brivomex.fashionshow.publicaudience.search.presenter.SearchPresenter;
import com.brivomex.fashionshow.publicaudience.utils.SoftKeyBoardUtils;
import com.brivomex.fashionshow.publicaudience.widget.IconFontTextView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends EFBaseActivity implements SearchContract.ISearchView {
    /**
     * Intent extra holding the starting page id; when it is absent the screen starts as
     * PAGE_INDEX.
     */
    public static final String KEY_PAGE_ID = "pageId";

    /**
     * PAGE_INDEX marks an unchosen type; the other two select exhibitor or exhibit search.
     */
    public static final int PAGE_INDEX = 10;
    public static final int PAGE_EXHIBITOR = 11;
    public static final int PAGE_EXHIBIT = 12;

    /**
     * Parallel arrays for the type popup: index i gives the label, page id and icon of one entry,
     * so all three must keep the same length and order.
     */
    public static final String[] SEARCH_DATA = new String[]{"展品", "展商"};
    public static final int[] SEARCH_DATA_PAGE_ID = new int[]{PAGE_EXHIBIT, PAGE_EXHIBITOR};
    public static final int[] SEARCH_DATA_ICON = new int[]{R.drawable.ssy_zzpzss_icon, R.drawable.ssy_zzszss_icon};

    /**
     * Matches the presenter's page-one rule, so resetting to it lets cached keywords show first.
     */
    public static final int HOT_KEYWORD_PAGE_START = 1;


    @BindView(R.id.tv_search_refresh_icon) IconFontTextView mIconRefreshView;
    @BindView(R.id.tv_search_clear_history_icon) IconFontTextView mIconRemoveView;
    @BindView(R.id.tagflow_history_layout) TagFlowLayout tagflowHistoryLayout;
    @BindView(R.id.tagflow_hot_layout) TagFlowLayout tagflowHotLayout;

    @BindView(R.id.searchView) EditText mEditSearchView;
    @BindView(R.id.ll_search_type_root) AutoLinearLayout mSearchTypeRoot;
    @BindView(R.id.tv_search_check_type) TextView mTextSearchTypeChecked;
    @BindView(R.id.ll_search_type) AutoLinearLayout mLinearTargetRoot;
    @BindView(R.id.tv_search_target_exhibitor) TextView mTextSearchExhibitor;
    @BindView(R.id.tv_search_target_exhibit) TextView mTextSearchExhibit;
    @BindView(R.id.iv_search_data_clear) ImageView mImageClear;
    @BindView(R.id.itv_search_choose_type_indicator) IconFontTextView mIconChooseIndicator;
    @BindView(R.id.ll_root_view) AutoLinearLayout mRootView;
    @BindView(R.id.tv_history) TextView tvHistory;
    @BindView(R.id.tv_search) TextView tvSearch;

    @BindString(R.string.search_none_search_data_tips) String mNoneSearchDataTips;
    @BindColor(R.color.title_color) int mTextNormalColor;
    int mTextSelectColor;

    private TagAdapter<String> mTagHistoryAdapter;
    private List<SearchKeywordData> mHotKeyWordsList;

    /**
     * Starts empty so the history adapter never receives null when no history is saved.
     */
    private String[] mHistoryArray = new String[]{};

    private Drawable mSearchDrawable;
    private Unbinder mUnbinder;

    private ListPopupWindow mPopWindow;

    /**
     * Raw history string as read from preferences, possibly two keys joined together.
     */
    private String mHistoryLabel;

    /**
     * Next hot-keyword page to request; only network results advance it.
     */
    private int mCurPage = HOT_KEYWORD_PAGE_START;

    //判断是否联网
    private NetUtil mNetUtil = new NetUtil();
    /**
     * Vertical offset of the type popup: 7dp converted to pixels.
     */
    private int mChooseTypeOffset;
    private int mPopItemDivideHeight;

    private SearchContract.Present mPresenter;
    private ChooseSearchTypeAdapter mAdapter;

    private String mSearchCode;
    /**
     * Current search type. After initData it is PAGE_EXHIBIT or PAGE_EXHIBITOR, unless the intent
     * carried some other value.
     */
    private int mPageId;
    private String mExhId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_search);
        mUnbinder = ButterKnife.bind(this);
        // initData must run after ButterKnife binding because it touches bound views. It must also
        // run before initHistoryLabel, which wraps the mHistoryArray built in initData.
        initData();
        initHistoryLabel();
        initEvent();
    }

    private void initEvent() {
        // The keyboard search action runs the same search as the search button, but ignores empty
        // input without a toast.
        mEditSearchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mSearchCode = mEditSearchView.getText().toString().trim();
                    if(!TextUtils.isEmpty(mSearchCode)){
                        startFilterUI(mSearchCode);
                    }
                }
                // Returning false leaves the action to the editor's default handling.
                return false;
            }
        });
        mEditSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon is visible exactly while the box holds text, including after
                // onDataClear empties it.
                if(TextUtils.isEmpty(charSequence)){
                    mImageClear.setVisibility(View.GONE);
                }else {
                    mImageClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Order matters. The fast-click check drops repeated taps, an unresolved type shows a toast
     * and stops, and only a non-empty keyword is saved before the matching filter screen opens.
     * Saving makes the presenter call onHistoryUpdate directly, so the history tags are rebuilt
     * before the new screen starts.
     */
    private void startFilterUI(String key) {
        if(AppUtil.isFastClick()){
            return;
        }
        if(mPageId == PAGE_INDEX){
            showToast("请选择搜索的类型");
            return;
        }
        if(TextUtils.isEmpty(key)){
            return;
        }
        saveHistory(key);
        if(mPageId == PAGE_EXHIBIT){
            FilterExhibitActivity.filter(this,PAGE_EXHIBITOR,key);
        }else if(mPageId == PAGE_EXHIBITOR){
            FilterExhibitorActivity.filter(this,PAGE_EXHIBITOR,key);
        }
    }

    private void initData() {
        mChooseTypeOffset = AppUtil.dip2px(this, 7);
        mPopItemDivideHeight = AppUtil.dip2px(this, 0.5f);
        Intent intent = getIntent();
        mPageId = intent.getIntExtra(KEY_PAGE_ID,PAGE_INDEX);
        mTextSelectColor = ThemeConfig.getConfigThemeColor();
        initToolbar(R.drawable.back, "", true).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The presenter must exist before getHistoryLabels below, which reads history through it.
        mPresenter = new SearchPresenter(this);
        mIconChooseIndicator.setTextColor(mTextSelectColor);
        // Runs while mPageId may still be PAGE_INDEX; in that case exhibit and exhibitor history
        // are shown together, and the type is resolved only afterwards.
        getHistoryLabels();
        if (!TextUtils.isEmpty(mHistoryLabel)) {
            // Example: "c#&&#b#&&#" splits into ["c", "b"], because String.split drops the
            // trailing empty piece. With no history the array stays empty and the tag layout keeps
            // its layout-file visibility.
            mHistoryArray = ArrayUtils.filterNullAndRepeat(mHistoryLabel.split(SearchPresenter.HISTORY_SPILIT_CODE));
            tagflowHistoryLayout.setVisibility(View.VISIBLE);

        }
        mIconRefreshView.setTextColor(mTextSelectColor);
        mIconRemoveView.setTextColor(mTextSelectColor);

        mExhId = AppConfig.getExhId();
        // PAGE_INDEX is resolved here. With both exhibits and exhibitors available, the chooser is
        // shown and exhibitor is the default. With only one available, the chooser is hidden and
        // that type is fixed, falling to exhibit when exhibitors are absent.
        if(mPageId == PAGE_INDEX){
            if(Mapper.isIncludeExhibit() && Mapper.isIncludeExhibitor()){
                mSearchTypeRoot.setVisibility(View.VISIBLE);
                mPageId = PAGE_EXHIBITOR;
            }else {
                mSearchTypeRoot.setVisibility(View.GONE);
                if(Mapper.isIncludeExhibitor()){
                    mPageId = PAGE_EXHIBITOR;
                }else {
                    mPageId = PAGE_EXHIBIT;
                }
            }
        }else {
            mSearchTypeRoot.setVisibility(View.GONE);
        }
        // When offline no request is made, so no hot keywords appear at all, not even cached ones,
        // because the cache is read inside the presenter call.
        if (NetUtil.isNetworkConnected(this)) {
            mPresenter.getHotKeywords(mCurPage);
        }
        mSearchDrawable = getResources().getDrawable(R.drawable.ssy_fdj_icon);
        changeFocus();
    }

    /**
     * 获取历史记录
     */
    private void getHistoryLabels() {
        // In PAGE_INDEX the exhibit string comes first. Joining two strings that each end in the
        // separator leaves an empty piece after splitting: "a#&&#" and "b#&&#" give ["a", "",
        // "b"]. Callers pass that split through ArrayUtils.filterNullAndRepeat. Any other mPageId
        // leaves mHistoryLabel unchanged.
        if (mPageId == PAGE_INDEX) {
            String exhibitorCode = mPresenter.getHistory(this, "history_exhibitor");
            String exhibitCode = mPresenter.getHistory(this, "history_exhibit");
            if (TextUtils.isEmpty(exhibitCode)) {
                mHistoryLabel = exhibitorCode;
            } else if (TextUtils.isEmpty(exhibitorCode)) {
                mHistoryLabel = exhibitCode;
            } else {
                mHistoryLabel = exhibitCode + SearchPresenter.HISTORY_SPILIT_CODE + exhibitorCode;
            }
        } else if (mPageId == PAGE_EXHIBIT) {
            mHistoryLabel = mPresenter.getHistory(this, "history_exhibit");
        } else if (mPageId == PAGE_EXHIBITOR) {
            mHistoryLabel = mPresenter.getHistory(this, "history_exhibitor");
        }
    }

    /**
     * 显示选择搜索类型
     *
     * @param parent
     * @param yoff
     */
    private void showPopSearchType(View parent, int yoff) {
        // The popup is built once and reused; later calls only show it again, keeping the first
        // anchor and offset.
        if (mPopWindow != null) {
            mPopWindow.show();
            return;
        }
        mPopWindow = new ListPopupWindow(this);
        mPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopWindow.setPromptPosition(ListPopupWindow.POSITION_PROMPT_BELOW);
        mPopWindow.setWidth(AppUtil.dip2px(this, 88));
        mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_rect_gray_f6_bg));
        mPopWindow.setHorizontalOffset(0);
        mPopWindow.setVerticalOffset(yoff);
        mPopWindow.setListSelector(getResources().getDrawable(R.drawable.selector_search_pop_item));
        mPopWindow.setAnchorView(parent);
        mPopWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Choosing an entry sets mPageId and the label, then closes the popup.
                if (mAdapter != null) {
                    ChooseSearchTypeAdapter.Entry item = (ChooseSearchTypeAdapter.Entry) mAdapter.getItem(i);
                    if (item != null) {
                        mPageId = item.pageId;
                        mTextSearchTypeChecked.setText(item.content);
                        if (mPopWindow != null && mPopWindow.isShowing()) {
                            mPopWindow.dismiss();
                        }
                    }
                }
            }
        });
        mAdapter = new ChooseSearchTypeAdapter(createData());
        mPopWindow.setAdapter(mAdapter);
        mPopWindow.show();

    }

    /**
     * Closes the popup if it is open and reports whether it did, which lets a tap on the chooser
     * toggle it.
     */
    private boolean popDismiss(){
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Builds one entry per label in SEARCH_DATA order, so exhibit comes first.
     */
    private List<ChooseSearchTypeAdapter.Entry> createData() {
        List<ChooseSearchTypeAdapter.Entry> result = new ArrayList<>();
        for (int i = 0; i < SEARCH_DATA.length; i++) {
            ChooseSearchTypeAdapter.Entry entry = new ChooseSearchTypeAdapter.Entry();
            entry.content = SEARCH_DATA[i];
            entry.resId = SEARCH_DATA_ICON[i];
            entry.pageId = SEARCH_DATA_PAGE_ID[i];
            result.add(entry);
        }
        return result;
    }


    /**
     * A tap reads mHistoryArray at tap time and runs that keyword through startFilterUI under the
     * current type. onHistoryUpdate replaces the adapter and the array together, so positions stay
     * aligned.
     */
    private void initHistoryLabel() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        mTagHistoryAdapter = new TagAdapter<String>(mHistoryArray) {

            @Override
            public View getView(FlowLayout parent, int position, String keyWord) {
                TextView tv = (TextView) inflater.inflate(R.layout.main_tag_item_key_word,
                        tagflowHistoryLayout, false);
                tv.setText(keyWord);
                return tv;
            }
        };
        tagflowHistoryLayout.setAdapter(mTagHistoryAdapter);
        tagflowHistoryLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //保存到历史记录
                String code = mHistoryArray[position];
                mSearchCode = code;
                startFilterUI(code);
                return false;
            }
        });
    }

    /**
     * Rebuilt on every keyword result. The null check stops work once onDestroy has unbound the
     * views, since a network reply can arrive later; ButterKnife's unbind sets bound fields to
     * null.
     */
    private void initHotLabel() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        TagAdapter<SearchKeywordData> adapter = new TagAdapter<SearchKeywordData>(mHotKeyWordsList) {

            @Override
            public View getView(FlowLayout parent, int position, SearchKeywordData keyWord) {
                TextView tv = (TextView) inflater.inflate(R.layout.main_tag_item_key_word,
                        tagflowHotLayout, false);
                tv.setText(keyWord.getKeyword());
                return tv;
            }
        };
        if (tagflowHotLayout == null) {
            return;
        }
        tagflowHotLayout.setAdapter(adapter);
        tagflowHotLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            // Reads mHotKeyWordsList at tap time, the same list the current adapter shows.
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //保存到历史记录
                String code = mHotKeyWordsList.get(position).getKeyword();
                mSearchCode = code;
                startFilterUI(code);
                return false;
            }
        });
    }


    /**
     * The two target text views set the type directly and swap their colors; the chooser row
     * toggles the popup anchored under its label.
     */
    @OnClick({R.id.ll_search_type_root, R.id.tv_search_target_exhibitor, R.id.tv_search_target_exhibit})
    public void onClickSearchTarget(View v) {
        switch (v.getId()) {
            case R.id.tv_search_target_exhibitor:
                mTextSearchExhibit.setTextColor(mTextNormalColor);
                mTextSearchExhibitor.setTextColor(mTextSelectColor);
                mPageId = PAGE_EXHIBITOR;
                break;
            case R.id.tv_search_target_exhibit:
                mTextSearchExhibit.setTextColor(mTextSelectColor);
                mTextSearchExhibitor.setTextColor(mTextNormalColor);
                mPageId = PAGE_EXHIBIT;
                break;
            case R.id.ll_search_type_root:
                if(!popDismiss()){
                    showPopSearchType(mTextSearchTypeChecked, mChooseTypeOffset);
                }
                break;
        }
    }

    /**
     * 保存到sp中
     */
    private void saveHistory(String code) {
        // Any other mPageId saves nothing and triggers no history refresh; startFilterUI already
        // stops PAGE_INDEX before reaching this.
        if (mPageId == PAGE_EXHIBIT) {
            mPresenter.saveHistory(this, code, "history_exhibit");
        } else if (mPageId == PAGE_EXHIBITOR) {
            mPresenter.saveHistory(this, code, "history_exhibitor");
        }
    }

    @OnClick(R.id.tv_search)
    public void onSearchConfirm(View v){
        // Unlike the keyboard action, an empty box here shows the no-data tip.
        mSearchCode = mEditSearchView.getText().toString().trim();
        if(!TextUtils.isEmpty(mSearchCode)){
            startFilterUI(mSearchCode);
        }else {
            showToast(mNoneSearchDataTips);
        }
    }

    /**
     * 清除历史记录
     */
    @OnClick(R.id.tv_history)
    public void onHistoryClean(View v) {
        // Clears only the current type's key, or both keys for any other mPageId. The tag layout
        // is only hidden; the next onHistoryUpdate shows it again.
        if (mPageId == PAGE_EXHIBITOR) {
            //清除展商
            SharePreferenceUtil.remove(this, "history_exhibitor");
        } else if (mPageId == PAGE_EXHIBIT) {
            //清除展品
            SharePreferenceUtil.remove(this, "history_exhibit");
        } else {
            //清除全部
            SharePreferenceUtil.remove(this, "history_exhibit");
            SharePreferenceUtil.remove(this, "history_exhibitor");
        }
        showToast("清除成功");
        tagflowHistoryLayout.setVisibility(View.GONE);
    }

    /**
     * Requests mCurPage, which each network success has already advanced, so repeated taps walk
     * through the pages: page 1 on open, then 2, 3 and so on. When offline it only shows a toast.
     */
    @OnClick(R.id.tv_search_refresh_icon)
    public void setTvHuanyipi() {
        if (NetUtil.isNetworkConnected(this)) {
            mPresenter.getHotKeywords(mCurPage);
        } else {
            showToast(getResources().getString(R.string.toast_none_netword_has_cache));
        }
    }

    @OnClick(R.id.iv_search_data_clear)
    public void onDataClear(){
        mEditSearchView.setText("");
    }

    /**
     * Left empty; the presenter is created in initData instead.
     */
    @Override
    public void setPresenter(SearchContract.Present presenter) {

    }

    @Override
    public void getKeywordsSuccess(boolean fromCache, List<SearchKeywordData> data) {
        // For page one the cached list arrives first with fromCache true, and the network list
        // then replaces it. Only the network result advances mCurPage: 1 becomes 2, so the next
        // refresh asks for page 2.
        this.mHotKeyWordsList = data;
        if(!fromCache){
            mCurPage++;
        }
        initHotLabel();
    }

    /**
     * Failures leave the current hot tags and mCurPage unchanged.
     */
    @Override
    public void getKeywordsFailed() {

    }

    @Override
    public void onHistoryUpdate(String key) {
        // Guards against a callback arriving after onDestroy has unbound the views.
        if (tagflowHistoryLayout == null)
            return;
        tagflowHistoryLayout.removeAllViews();
        tagflowHistoryLayout.setVisibility(View.VISIBLE);
        // Rereads history by the current mPageId, so after a search only that type's history is
        // listed.
        getHistoryLabels();
        // An empty string leaves mHistoryArray as it was.
        if (!TextUtils.isEmpty(mHistoryLabel)) {
            mHistoryArray = ArrayUtils.filterNullAndRepeat(mHistoryLabel.split(SearchPresenter.HISTORY_SPILIT_CODE));
        }
        final LayoutInflater inflater = LayoutInflater.from(this);
        mTagHistoryAdapter = new TagAdapter<String>(mHistoryArray) {
            @Override
            public View getView(FlowLayout parent, int position, String keyWord) {
                TextView tv = (TextView) inflater.inflate(R.layout.main_tag_item_key_word,
                        tagflowHistoryLayout, false);
                tv.setText(keyWord);
                return tv;
            }
        };
        tagflowHistoryLayout.setAdapter(mTagHistoryAdapter);
        tagflowHistoryLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                //保存到历史记录
                //搜索关键字
                String code = mHistoryArray[position];
                mSearchCode = code;
                startFilterUI(code);
                return false;
            }
        });
        //刷新完历史搜索，顺便刷新下关键字
        mCurPage = HOT_KEYWORD_PAGE_START;
        // Starting again from page one makes the presenter show cached keywords first and refresh
        // the cache.
        onHotLabelUpdate();
    }

    private void onHotLabelUpdate() {
        if (NetUtil.isNetworkConnected(this)) {
            mPresenter.getHotKeywords(mCurPage);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press outside the focused search box, the keyboard is hidden and the root is made
        // focusable; the press itself is still dispatched normally. All other actions go to the
        // window first and then to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    changeFocus();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Lets the root layout take focus on touch, so a tap on the background can draw focus away
     * from the search box.
     */
    private void changeFocus() {
        mRootView.setClickable(true);
        mRootView.setFocusable(true);
        mRootView.setFocusableInTouchMode(true);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds; edges count as outside because the comparisons are strict. Example: a box at (40,
     * 100) sized 600x80 gives true for a touch at (50, 300) and false for one at (50, 150).
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Views are unbound first, which the null checks in later callbacks rely on. The popup is
        // dismissed before super so it does not outlive the activity window.
        mUnbinder.unbind();
        SoftKeyBoardUtils.hide(this);
        mCurPage = HOT_KEYWORD_PAGE_START;
        if(mPopWindow!=null && mPopWindow.isShowing()){
            mPopWindow.dismiss();
        }
        super.onDestroy();
    }
}
