/*
 * Pairs a presenter interface with a view interface for the search screen. The view asks the
 * presenter to read or save keyword history and to load hot keywords by page; the presenter
 * answers through the view callbacks, telling getKeywordsSuccess whether the data came from a
 * local cache and firing onHistoryUpdate after a save.
 */
package com.brivomex.fashionshow.publicaudience.search;

import android.content.Context;

import com.brivomex.fashionshow.baselib.base.BasePresenter;
import com.brivomex.fashionshow.baselib.base.BaseView;
import com.brivomex.fashionshow.publicaudience.model.response.SearchKeywordData;

import java.util.List;

public class SearchContract {

    public interface Present extends BasePresenter {
        /**
         * 获取历史记录
         *
         * @param context
         * @param key
         * @return
         */
        String getHistory(Context context, String key);

        /**
         * 获取热门关键字
         *
         * @param page
         */
        void getHotKeywords(int page);

        /**
         * 保存搜索历史记录到SharedPreference
         *
         * @param context
         * @param code
         * @param key
         */
        void saveHistory(Context context, String code, String key);

        /**
         * Stops the pending hot-keyword request, if there is one.
         */
        void cancelRequest();

    }

    public interface ISearchView extends BaseView<Present> {

        /**
         * 获取热门关键字数据成功
         *
         * @param fromCache
         * @param data
         */
        void getKeywordsSuccess(boolean fromCache, List<SearchKeywordData> data);

        /**
         * 获取热门关键字失败
         */
        void getKeywordsFailed();

        /**
         * sp发生更新时，更新列表
         *
         * @param key
         */
        void onHistoryUpdate(String key);

    }
}
