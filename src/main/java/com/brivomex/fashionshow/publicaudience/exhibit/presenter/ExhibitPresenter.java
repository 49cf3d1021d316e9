/*
 * Loads pages of the exhibit list over the network and reports them to the base list presenter,
 * optionally showing a cached first page before the request returns. Every public loader builds a
 * different ExhibitListRequest and funnels it into fetchData. fetchData posts the request and
 * routes success or failure back through onLoadDataSuccess and onLoadDataFailed. The total count
 * goes to the view on page one only, and the last posted call is kept so unSubscribe can cancel
 * it.
 */
package com.brivomex.fashionshow.publicaudience.exhibit.presenter;

import android.support.annotation.NonNull;

import com.brivomex.fashionshow.publicaudience.data.LocalHelper;
import com.brivomex.fashionshow.publicaudience.data.callback.EFDataCallback;
import com.brivomex.fashionshow.publicaudience.exhibit.ExhibitContract;
import com.brivomex.fashionshow.publicaudience.model.request.BaseNewRequest;
import com.brivomex.fashionshow.publicaudience.model.request.ExhibitListRequest;
import com.brivomex.fashionshow.publicaudience.model.response.ExhibitListResponse;

import retrofit2.Call;

/**
 * 展品列表P
 */

public class ExhibitPresenter extends ExhibitContract.Presenter {
    private ExhibitContract.IExhibitView mView;
    /**
     * Holds only the latest request; each fetchData overwrites it, so unSubscribe cancels just
     * that one.
     */
    private Call mListCall;

    public ExhibitPresenter(ExhibitContract.IExhibitView view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void getData(final int page, final boolean useCache) {
        // The cache is consulted only for page one. The cached page is delivered at once, marked
        // with true, and the network request below still runs to refresh it.
        if (useCache && page == 1) {
            ExhibitListResponse responseCache = LocalHelper.getExhibitList();
            if (responseCache != null && responseCache.getPageList() != null) {
                // 展品数量
                if (mView != null) {
                    mView.onExhibitCount(responseCache.getTotalCount());
                }
                onLoadDataSuccess(true, page, 1, responseCache.getTotalCount(), responseCache.getPageList());
            }
        }

        fetchData(page, ExhibitListRequest.createRequestList(page), useCache);
    }

    @Override
    public void getDataByKeyword(final int page, String keyword) {
        // The search loaders pass useCache false, so filtered results never overwrite the cached
        // list.
        fetchData(page, ExhibitListRequest.createRequestListBySearch(page, keyword), false);
    }

    @Override
    public void getDataByTags(final int page, String tags) {
        fetchData(page, ExhibitListRequest.createRequestListByTag(page, tags), false);
    }

    @Override
    public void getDataByTagsAndName(final int page, String tags, String productName) {
        fetchData(page, ExhibitListRequest.createRequestListByTagAndProductName(page, tags, productName), false);
    }

    private void fetchData(final int page, @NonNull ExhibitListRequest params, final boolean useCache) {
        mListCall = new BaseNewRequest<>(params).post(new EFDataCallback<ExhibitListResponse>(ExhibitListResponse.class) {
            @Override
            public void onFailed(String errMsg) {
                onLoadDataFailed(false, page, 1, errMsg);
            }

            @Override
            public void onDataSuccess(ExhibitListResponse data) {
                if (useCache) {
                    LocalHelper.putExhibitList(data);
                }
                if (mView != null && data != null) {
                    if (page == 1) {
                        // 展品数量
                        mView.onExhibitCount(data.getTotalCount());
                    }
                }

                // A null body is still reported as success, with a total of 0 and a null list.
                onLoadDataSuccess(false, page, 1, data == null ? 0 : data.getTotalCount(), data == null ? null : data.getPageList());
            }

            @Override
            public void onDevFailed(String errMsg) {
                onLoadDataFailed(false, page, 1, errMsg);
            }

        });
    }

    @Override
    public void unSubscribe() {
        if (mListCall != null) mListCall.cancel();
    }

    @Override
    public void start() {

    }
}
