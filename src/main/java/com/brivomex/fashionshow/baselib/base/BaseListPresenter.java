package com.brivomex.fashionshow.baselib.base;

import java.util.List;

/**
 * Turns page results into the list view's calls: a page equal to the first page index is the
 * first page (empty or not), any other page is a further one. More data follows while fewer items
 * than the total count have been delivered.
 */
public abstract class BaseListPresenter implements BasePresenter {

    private final BaseListView mListView;
    private int mLoadedCount;

    public BaseListPresenter(BaseListView listView) {
        mListView = listView;
    }

    public void onLoadDataSuccess(boolean isFromCache, int pageIndex, int firstPageIndex, int totalCount, List list) {
        if (mListView == null) {
            return;
        }
        int size = list == null ? 0 : list.size();
        if (pageIndex == firstPageIndex) {
            mLoadedCount = size;
            if (size == 0) {
                mListView.onLoadFirstDataEmpty(isFromCache);
            } else {
                mListView.onLoadFirstDataSuccess(isFromCache, mLoadedCount < totalCount, list);
            }
        } else {
            mLoadedCount += size;
            mListView.onLoadMoreDataSuccess(pageIndex + 1, size > 0 && mLoadedCount < totalCount, list);
        }
    }

    public void onLoadDataFailed(boolean isFromCache, int pageIndex, int firstPageIndex, String errMsg) {
        if (mListView != null) {
            mListView.onLoadDataFailed(isFromCache, pageIndex, pageIndex == firstPageIndex, errMsg);
        }
    }
}
