/*
 * Fetches the collection, friend and footprint counts for the configured exhibition and passes the
 * result back to the view it was constructed with. getMineCount posts a request. Successful data
 * goes to getMineCountSuccess and ordinary failures go to getMineCountFailed. Developer-level
 * failures are handled only by the base callback.
 */
package com.brivomex.fashionshow.publicaudience.mine.mine.presenter;

import com.brivomex.fashionshow.publicaudience.data.callback.EFDataCallback;
import com.brivomex.fashionshow.publicaudience.mine.mine.MineContract;
import com.brivomex.fashionshow.publicaudience.model.request.BaseNewRequest;
import com.brivomex.fashionshow.publicaudience.model.request.MineRequest;
import com.brivomex.fashionshow.publicaudience.model.response.MineCountResponse;
import com.brivomex.fashionshow.publicaudience.utils.Constants;

public class MinePresenter implements MineContract.Presenter{

    private MineContract.MineView mView;

    public MinePresenter(MineContract.MineView view) {
        mView = view;
    }

    @Override
    public void getMineCount() {
        MineRequest mineRequest = new MineRequest();
        // Every request is scoped to the single exhibition id held in Constants, so the counts
        // always refer to that exhibition.
        mineRequest.exhibitionId = Constants.EXH_ID;
        new BaseNewRequest<>(mineRequest).post(new EFDataCallback<MineCountResponse>(MineCountResponse.class) {
            @Override
            public void onDataSuccess(MineCountResponse data) {
                mView.getMineCountSuccess(data);
            }

            @Override
            public void onFailed(String errMsg) {
                mView.getMineCountFailed();
            }

            // This path does not reach the view, so a developer-level failure leaves the counts on
            // screen unchanged.
            @Override
            public void onDevFailed(String errMsg) {
                super.onDevFailed(errMsg);
            }
        });
    }

    @Override
    public void start() {

    }
}
