/*
 * Sends the user's feedback text to the server and reports the outcome to the settings view.
 * addSuggest wraps the text and the exhibition id from Constants in a request and posts it. It
 * then maps the callback results onto the view's success and failure methods.
 */
package com.brivomex.fashionshow.publicaudience.mine.setting.presenter;

import com.brivomex.fashionshow.publicaudience.data.callback.EFDataCallback;
import com.brivomex.fashionshow.publicaudience.mine.setting.SettingContract;
import com.brivomex.fashionshow.publicaudience.model.request.BaseNewRequest;
import com.brivomex.fashionshow.publicaudience.model.request.FeedBackRequest;
import com.brivomex.fashionshow.publicaudience.utils.Constants;

/**
 * @brief feedback presenter
 */
public class SettingPresenter implements SettingContract.Presenter {
    private SettingContract.SettingView mView;

    public SettingPresenter(SettingContract.SettingView view) {
        this.mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void addSuggest(String content) {
        FeedBackRequest request=new FeedBackRequest();
        request.exhibitionId= Constants.EXH_ID;
        request.content=content;
        BaseNewRequest<FeedBackRequest> baseNewRequest=new BaseNewRequest<>(request);
        // Object.class is passed because no reply body is read; success alone triggers
        // addSuggestSuccess.
        baseNewRequest.post(new EFDataCallback(Object.class) {
            @Override
            public void onDataSuccess(Object obj) {
                // Each callback checks mView for null before using it.
                if(mView!=null)
                {
                    mView.addSuggestSuccess();
                }
            }

            @Override
            public void onFailed(String error) {
                if(mView!=null)
                {
                    mView.addSuggestFailed(error);
                }
            }

            // Both failure kinds reach the view through the same addSuggestFailed call, so the
            // view cannot tell them apart.
            @Override
            public void onDevFailed(String error) {
                if(mView!=null)
                {
                    mView.addSuggestFailed(error);
                }
            }
        });
    }
}
