/*
 * Posts a FilterLabelRequest for a show type and hands the outcome to the view. It extends
 * EFCallback directly, not EFDataCallback, so onSuccess gets the whole envelope, failed codes
 * included, and the view must check isSuccess itself. An unreadable answer reaches
 * onFilterDataFailed with EFCallback's server-error text.
 */
package com.brivomex.fashionshow.publicaudience.filter.presenter;

import com.brivomex.fashionshow.publicaudience.data.callback.EFCallback;
import com.brivomex.fashionshow.publicaudience.filter.FilterContract;
import com.brivomex.fashionshow.publicaudience.model.request.BaseNewRequest;
import com.brivomex.fashionshow.publicaudience.model.request.FilterLabelRequest;
import com.brivomex.fashionshow.publicaudience.model.response.BaseResponse;
import com.brivomex.fashionshow.publicaudience.model.response.FilterLabelResponse;

/**
 * Loads the label questions of a show type and hands the reply to the filter view.
 */
public class FilterPresenter implements FilterContract.Presenter {

    private FilterContract.IFilterView mView;

    public FilterPresenter(FilterContract.IFilterView view) {
        // Unlike ExhibitorDetailPresenter, the constructor does not call setPresenter on the view.
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void fetchFilterProduct() {
        // Product labels are requested as the show type "PRODUCT_LIST"; other screens pass their
        // own type to fetchFilterData.
        fetchFilterData("PRODUCT_LIST");
    }

    @Override
    public void fetchFilterData(String showType) {
        new BaseNewRequest<>(new FilterLabelRequest(showType))
                .post(new EFCallback<BaseResponse<FilterLabelResponse>>(FilterLabelResponse.class) {
                    @Override
                    public void onFailed(String errMsg) {
                        mView.onFilterDataFailed(errMsg);
                    }

                    @Override
                    public void onSuccess(BaseResponse<FilterLabelResponse> response) {
                        mView.onFilterDataSuccess(response);
                    }
                });
    }
}
