/*
 * Loads pages of exhibitors for the list view over the network, optionally showing a locally
 * cached result before the request returns. Each public loader builds a request for its filter and
 * passes it to fetchData. fetchData posts the request and reports success or failure through the
 * inherited onLoadDataSuccess and onLoadDataFailed hooks. Only the plain getData path reads or
 * writes the cache, and the count callback fires for cached results and for network page 1.
 */
package com.brivomex.fashionshow.publicaudience.exhibitor.presentor;

import com.brivomex.fashionshow.publicaudience.data.LocalHelper;
import com.brivomex.fashionshow.publicaudience.data.callback.EFDataCallback;
import com.brivomex.fashionshow.publicaudience.exhibitor.ExhibitorContract;
import com.brivomex.fashionshow.publicaudience.model.request.BaseNewRequest;
import com.brivomex.fashionshow.publicaudience.model.request.ExhibitorListRequest;
import com.brivomex.fashionshow.publicaudience.model.request.ExhibitorListV2Request;
import com.brivomex.fashionshow.publicaudience.model.request.IHttpApi;
import com.brivomex.fashionshow.publicaudience.model.response.ExhibitorListResponse;
import com.brivomex.fashionshow.publicaudience.model.response.FilterExhibitorData;
import com.brivomex.fashionshow.baselib.utils.ListUtils;

import java.util.List;

import retrofit2.Call;

public class ExhibitorPresenter extends ExhibitorContract.Presenter {

    /**
     * Holds only the most recently posted request, so unSubscribe cancels that one.
     */
    private Call mListCall;
    private ExhibitorContract.IExhibitorView mView;

    public ExhibitorPresenter(ExhibitorContract.IExhibitorView view) {
        super(view);
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void getData(final int pageIndex, final boolean needCache) {

        // With needCache the cached list is reported first and the network request still follows.
        // The view can therefore get two results for the same page: one flagged true as coming
        // from cache, then one flagged false from the network.
        if (needCache) {
            ExhibitorListResponse cacheResponse = LocalHelper.getExhibitorList();
            // A missing or empty cached list is reported as a cache failure rather than as an
            // empty page.
            if (cacheResponse == null || ListUtils.isEmpty(cacheResponse.getPageList())) {
                onLoadDataFailed(true, pageIndex, pageIndex, "cache is empty");
            } else {
                if (mView != null) {
                    mView.onExhibitorCount(cacheResponse.getTotalCount());
                }
                onLoadDataSuccess(true, pageIndex, pageIndex, cacheResponse.getTotalCount(), cacheResponse.getPageList());
            }
        }

        IHttpApi httpApi = ExhibitorListRequest.createRequestList(pageIndex);
        fetchData(httpApi, pageIndex, needCache);
    }

    private void fetchData(IHttpApi httpApi, final int pageIndex, final boolean needCache) {
        // A null request from a builder ends the call here with no success or failure reported.
        if (httpApi == null) {
            return;
        }
        mListCall = new BaseNewRequest<>(httpApi).post(new EFDataCallback<ExhibitorListResponse>(ExhibitorListResponse.class) {

            @Override
            public void onDataSuccess(ExhibitorListResponse data) {
                // Whatever the server returned replaces the cache, and only on the unfiltered
                // getData path.
                if (needCache) {
                    // 缓存展商数据
                    LocalHelper.putExhibitorList(data);
                }
                // The total is pushed to the view only for page 1; for page 3 the count shown
                // stays as it was.
                if (mView != null && data != null && pageIndex == 1) {
                    mView.onExhibitorCount(data.getTotalCount());
                }
                // A null body is still reported as success, with total 0 and a null list.
                onLoadDataSuccess(false, pageIndex, 1, data == null ? 0 : data.getTotalCount(), data == null ? null : data.getPageList());
            }

            @Override
            public void onFailed(String errMsg) {
                onLoadDataFailed(false, pageIndex, 1, errMsg);
            }

            @Override
            public void onDevFailed(String errMsg) {
                super.onDevFailed(errMsg);
                onLoadDataFailed(false, pageIndex, 1, errMsg);
            }
        });
    }

    @Override
    public void getDataByAtrName(int pageIndex, String atrName) {
        IHttpApi httpApi = ExhibitorListRequest.createRequestListByAtrName(pageIndex, atrName);
        fetchData(httpApi, pageIndex, false);
    }

    @Override
    public void getDataByTags(int pageIndex, List<FilterExhibitorData> filterData) {
        IHttpApi httpApi = ExhibitorListV2Request.createRequestListByTags(pageIndex, filterData);
        fetchData(httpApi, pageIndex, false);
    }

    @Override
    public void getDataByTagsAndAtrName(int pageIndex, List<FilterExhibitorData> filterData, String atrName) {
        IHttpApi httpApi = ExhibitorListV2Request.createRequestListByTagsAndAtrName(pageIndex, filterData, atrName);
        fetchData(httpApi, pageIndex, false);
    }

    @Override
    public void unSubscribe() {
        if (mListCall != null) mListCall.cancel();
    }
}
