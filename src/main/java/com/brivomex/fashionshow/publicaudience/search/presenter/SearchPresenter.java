/*
 * Implements the search presenter on top of SharedPreferences and one network call. History for
 * each preference key is a single string of keywords, newest first, each followed by
 * HISTORY_SPILIT_CODE; saveHistory writes that string and then notifies the view, and getHistory
 * returns it raw, empty when unset. getHotKeywords first hands the view any locally cached
 * page-one keywords, then posts a request; a page-one result replaces the cache, and every
 * successful result is passed to the view.
 */
package com.brivomex.fashionshow.publicaudience.search.presenter;

import android.content.Context;

import com.brivomex.fashionshow.baselib.data.local.shareprefer.SharePreferenceUtil;
import com.brivomex.fashionshow.publicaudience.data.LocalHelper;
import com.brivomex.fashionshow.publicaudience.data.callback.EFCallback;
import com.brivomex.fashionshow.publicaudience.model.request.BaseNewRequest;
import com.brivomex.fashionshow.publicaudience.model.request.SearchKeywordByExhibitorRequest;
import com.brivomex.fashionshow.publicaudience.model.response.BaseResponse;
import com.brivomex.fashionshow.publicaudience.model.response.SearchKeywordData;
import com.brivomex.fashionshow.publicaudience.search.SearchContract;
import com.brivomex.fashionshow.baselib.utils.ListUtils;

import java.util.List;

import retrofit2.Call;

public class SearchPresenter implements SearchContract.Present{
    /**
     * Separator stored after every history entry; readers split the saved string on it.
     */
    public static final String HISTORY_SPILIT_CODE = "#&&#";

    private SearchContract.ISearchView mView;

    /**
     * Holds only the most recent keyword call, so cancelRequest reaches that one alone.
     */
    private Call mKeywordCall;

    public SearchPresenter(SearchContract.ISearchView view) {
        this.mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void cancelRequest() {
        if (mKeywordCall != null) {
            mKeywordCall.cancel();
        }
    }

    @Override
    public void saveHistory(Context context, String code, String key) {
        // Example: with "b#&&#a#&&#" stored, saving "c" gives "c#&&#b#&&#a#&&#". Saving "a" finds
        // "#&&#a#&&#" inside "#&&#b#&&#a#&&#" and changes nothing. The separator prepended in the
        // check lets the first entry match as well.
        String history = (String) SharePreferenceUtil.getParam(context, key, "");
        // A code already in the string (as a whole entry) is not stored again. onHistoryUpdate
        // still fires, so the view reloads either way.
        if (!(HISTORY_SPILIT_CODE + history).contains(HISTORY_SPILIT_CODE + code + HISTORY_SPILIT_CODE)) {
            StringBuilder builder = new StringBuilder(history);
            builder.insert(0, code + HISTORY_SPILIT_CODE);
            SharePreferenceUtil.setParam(context, key, builder.toString());
        }
        if (mView != null) {
            mView.onHistoryUpdate(key);
        }
    }

    @Override
    public String getHistory(Context context, String key) {
        return (String) SharePreferenceUtil.getParam(context, key, "");
    }

    @Override
    public void getHotKeywords(int page) {
        List<SearchKeywordData> keyword = LocalHelper.getKeyword();
        // Cached keywords are shown at once only for page one; the network request below is still
        // sent.
        if(!ListUtils.isEmpty(keyword) && mView!=null && page == 1){
            mView.getKeywordsSuccess(true,keyword);
        }
        SearchKeywordByExhibitorRequest request = new SearchKeywordByExhibitorRequest(page);
        mKeywordCall = new BaseNewRequest<>(request)
                .post(new EFCallback<BaseResponse<List<SearchKeywordData>>>(SearchKeywordData.class, true) {
                    @Override
                    public void onFailed(String error) {
                        if (mView != null) {
                            mView.getKeywordsFailed();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<List<SearchKeywordData>> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            if (mView != null) {
                                List<SearchKeywordData> data = baseResponse.getData();
                                // Only page one replaces the local cache, matching the cache read
                                // above.
                                if(page == 1){
                                    LocalHelper.putKeyword(data);
                                }
                                mView.getKeywordsSuccess(false, data);
                            }
                        } else {
                            if (mView != null) {
                                mView.getKeywordsFailed();
                            }
                        }
                    }
                });
    }
}
