package com.brivomex.fashionshow.baselib.base;

import java.util.Collection;

/**
 * A paged list. Page results come as the first page (or empty), a further page, or a failure;
 * isFromCache marks results read from the local cache.
 */
public interface BaseListView<T> extends BaseView {

    void onLoadFirstDataEmpty(boolean isFromCache);

    void onLoadFirstDataSuccess(boolean isFromCache, boolean isHasMoreData, Collection list);

    void onLoadMoreDataSuccess(int nextPageIndex, boolean isHasMoreData, Collection list);

    void onLoadDataFailed(boolean isFromCache, int pageIndex, boolean isFirstPageReq, String errMsg);
}
