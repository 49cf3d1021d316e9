/*
 * Feeds page results and failures into a BaseListPresenter and records, in order, which
 * BaseListView callback each one produced. The paging rule under test comes from the traces. A
 * page-1 result goes to the first-page callback whether it came from cache or not. Later pages
 * report the next page index, and "more" becomes false once the loaded items reach the total or a
 * page comes back null.
 */
package com.brivomex.fashionshow.baselib.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * How page results reach a list view: first page, empty first page, further pages with or
 * without more to come, and failures of the first or a later page.
 */
public class BaseListPresenterTest {

    /**
     * Each callback appends one line, so the assertions check both which callbacks ran and their
     * order.
     */
    private final List<String> mCalls = new ArrayList<>();

    private final BaseListView mView = new BaseListView() {
        @Override
        public void setPresenter(Object presenter) {
        }

        @Override
        public void onLoadFirstDataEmpty(boolean isFromCache) {
            mCalls.add("empty cache=" + isFromCache);
        }

        @Override
        public void onLoadFirstDataSuccess(boolean isFromCache, boolean isHasMoreData, Collection list) {
            mCalls.add("first cache=" + isFromCache + " more=" + isHasMoreData + " " + list);
        }

        @Override
        public void onLoadMoreDataSuccess(int nextPageIndex, boolean isHasMoreData, Collection list) {
            mCalls.add("next=" + nextPageIndex + " more=" + isHasMoreData + " " + list);
        }

        @Override
        public void onLoadDataFailed(boolean isFromCache, int pageIndex, boolean isFirstPageReq, String errMsg) {
            mCalls.add("failed page=" + pageIndex + " first=" + isFirstPageReq + " " + errMsg);
        }
    };

    /**
     * start is overridden as a no-op so that only the explicit result calls drive the view.
     */
    private final BaseListPresenter mPresenter = new BaseListPresenter(mView) {
        @Override
        public void start() {
        }
    };

    @Test
    public void pagesUntilTheTotalIsReached() {
        // A cached page 1 and then a fresh page 1 each trigger the first-page callback; the second
        // replaces the first.
        mPresenter.onLoadDataSuccess(true, 1, 1, 5, Arrays.asList("a", "b"));
        mPresenter.onLoadDataSuccess(false, 1, 1, 5, Arrays.asList("a", "b"));
        mPresenter.onLoadDataSuccess(false, 2, 1, 5, Arrays.asList("c", "d"));
        // 2 + 2 + 1 = 5 items have now been loaded, reaching the total of 5, so "more" is false
        // and the next index is 4.
        mPresenter.onLoadDataSuccess(false, 3, 1, 5, Collections.singletonList("e"));
        assertEquals(Arrays.asList(
                "first cache=true more=true [a, b]",
                "first cache=false more=true [a, b]",
                "next=3 more=true [c, d]",
                "next=4 more=false [e]"), mCalls);
    }

    @Test
    public void emptyPages() {
        // A total of zero with an empty list takes the empty-first-page path instead of a success
        // with no items.
        mPresenter.onLoadDataSuccess(false, 1, 1, 0, Collections.emptyList());
        mPresenter.onLoadDataSuccess(false, 1, 1, 9, Collections.singletonList("a"));
        // A null page ends paging even though only 1 of 9 items has arrived.
        mPresenter.onLoadDataSuccess(false, 2, 1, 9, null);
        assertEquals(Arrays.asList(
                "empty cache=false",
                "first cache=false more=true [a]",
                "next=3 more=false null"), mCalls);
    }

    @Test
    public void failuresTellFirstPageFromLater() {
        // Page 1 is flagged as the first-page request; page 3 is not.
        mPresenter.onLoadDataFailed(false, 1, 1, "x");
        mPresenter.onLoadDataFailed(false, 3, 1, "y");
        assertEquals(Arrays.asList("failed page=1 first=true x", "failed page=3 first=false y"), mCalls);
    }
}
