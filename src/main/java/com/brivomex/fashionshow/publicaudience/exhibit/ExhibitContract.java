/*
 * Pairs the exhibit list screen with its presenter. The view receives the total exhibit count, and
 * the presenter loads pages unfiltered, by keyword, by tags, or by tags plus product name, and
 * exposes unSubscribe for stopping pending work.
 */
package com.brivomex.fashionshow.publicaudience.exhibit;

import com.brivomex.fashionshow.baselib.base.BaseListPresenter;
import com.brivomex.fashionshow.baselib.base.BaseListView;

public class ExhibitContract {
    public interface IExhibitView extends BaseListView<Presenter> {
        void onExhibitCount(int count);
    }

    public static abstract class Presenter extends BaseListPresenter {

        public Presenter(BaseListView listView) {
            super(listView);
        }

        public abstract void getData(int page, boolean needCache);

        public abstract void getDataByKeyword(int page, String keyword);

        public abstract void getDataByTags(int page, String tags);

        public abstract void getDataByTagsAndName(int page, String tags, String productName);

        public abstract void unSubscribe();
    }
}
