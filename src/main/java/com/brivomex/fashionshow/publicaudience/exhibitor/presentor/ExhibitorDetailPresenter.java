/*
 * Collects or uncollects an exhibitor: it builds a CollectionRequest with the actor subject type
 * and id and posts it. EFDataCallback unwraps the envelope; on success the data's "collected" flag
 * goes to the view. A failed envelope's message and an unreadable answer both reach
 * onFollowedFailed. The constructor registers the presenter on its view.
 */
package com.brivomex.fashionshow.publicaudience.exhibitor.presentor;

import com.brivomex.fashionshow.publicaudience.data.callback.EFDataCallback;
import com.brivomex.fashionshow.publicaudience.exhibitor.ExhibitorDetailContract;
import com.brivomex.fashionshow.publicaudience.model.request.BaseNewRequest;
import com.brivomex.fashionshow.publicaudience.model.request.CollectionRequest;
import com.google.gson.JsonObject;

/**
 * Sends the exhibitor's favourite to the server and reports the answer to the view.
 */
public class ExhibitorDetailPresenter implements ExhibitorDetailContract.Presenter {

    private ExhibitorDetailContract.IExhibitorDetailView mView;

    public ExhibitorDetailPresenter(ExhibitorDetailContract.IExhibitorDetailView view) {
        mView = view;
        // Registering here means the view holds this presenter once it is built; start() has
        // nothing to load.
        mView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void follow(String actorId) {
        CollectionRequest request = new CollectionRequest();
        request.setCollectionSubjectType(CollectionRequest.SUBJECT_TYPE_ACTOR);
        request.setCollectionSubjectId(actorId);
        new BaseNewRequest<>(request).post(new EFDataCallback<JsonObject>(JsonObject.class) {
            @Override
            public void onDataSuccess(JsonObject data) {
                // The data is read as a raw JsonObject; its "collected" boolean tells the view
                // whether the exhibitor is collected after this call.
                mView.onFollowedSuccess(data.get("collected").getAsBoolean());
            }

            @Override
            public void onFailed(String msg) {
                mView.onFollowedFailed(msg);
            }

            @Override
            public void onDevFailed(String devMsg) {
                // super logs the message at warning level; the view then receives the same
                // API.MSG_SERVER_ERROR text that EFCallback passes for an unreadable or failed
                // call.
                super.onDevFailed(devMsg);
                mView.onFollowedFailed(devMsg);
            }
        });
    }
}
