package com.brivomex.fashionshow.publicaudience.filter;

import com.brivomex.fashionshow.baselib.base.BasePresenter;
import com.brivomex.fashionshow.baselib.base.BaseView;
import com.brivomex.fashionshow.publicaudience.model.response.BaseResponse;
import com.brivomex.fashionshow.publicaudience.model.response.FilterLabelResponse;

/**
 * Pairs the filter screen with its presenter, which loads the label questions of a show type.
 */
public class FilterContract {

    public interface Presenter extends BasePresenter {
        /**
         * 获取展品筛选标签
         */
        void fetchFilterProduct();

        /**
         * 获取筛选标签
         *
         * @param showType ACTOR_LIST / ACTOR_PUBLISH / ACTOR_DETAILS
         */
        void fetchFilterData(String showType);
    }

    public interface IFilterView extends BaseView<Presenter> {

        void onFilterDataSuccess(BaseResponse<FilterLabelResponse> content);

        void onFilterDataFailed(String errMsg);
    }
}
