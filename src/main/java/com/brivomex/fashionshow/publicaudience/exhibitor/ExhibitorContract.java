/*
 * Declares the exhibitor list screen's view and presenter pair. The view receives the total
 * exhibitor count, and the presenter loads one page of exhibitors unfiltered, by letter, by filter
 * tags, or by both. The presenter can also cancel its pending request.
 */
package com.brivomex.fashionshow.publicaudience.exhibitor;

import com.brivomex.fashionshow.baselib.base.BaseListPresenter;
import com.brivomex.fashionshow.baselib.base.BaseListView;
import com.brivomex.fashionshow.publicaudience.model.response.FilterExhibitorData;

import java.util.List;

public class ExhibitorContract {

    public interface IExhibitorView extends BaseListView<Presenter> {
        /**
         * Receives the overall number of exhibitors matching the current query, separate from the
         * items of the loaded page.
         */
        void onExhibitorCount(int count);
    }

    public static abstract class Presenter extends BaseListPresenter {

        public Presenter(BaseListView baseListView) {
            super(baseListView);
        }

        /**
         * 获取展商数据
         *
         * @param pageIndex 页码
         */
        public abstract void getData(int pageIndex, boolean needCache);

        /**
         * 根据字母获取展商数据
         *
         * @param pageIndex 页码
         * @param atrName   字母
         */
        public abstract void getDataByAtrName(int pageIndex, String atrName);

        /**
         * 根据标签获取展商数据
         *
         * @param pageIndex  页码
         * @param filterData 标签列表
         */
        public abstract void getDataByTags(int pageIndex, List<FilterExhibitorData> filterData);

        /**
         * 根据标签和字母获取展商数据
         *
         * @param pageIndex  页码
         * @param filterData 标签列表
         * @param atrName    字母
         */
        public abstract void getDataByTagsAndAtrName(int pageIndex, List<FilterExhibitorData> filterData,
                                                     String atrName);

        /**
         * Cancels the outstanding list request so its result is not delivered after the screen no
         * longer needs it.
         */
        public abstract void unSubscribe();

    }
}
