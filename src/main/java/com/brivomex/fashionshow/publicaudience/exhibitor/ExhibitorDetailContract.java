package com.brivomex.fashionshow.publicaudience.exhibitor;

import com.brivomex.fashionshow.baselib.base.BasePresenter;
import com.brivomex.fashionshow.baselib.base.BaseView;

/**
 * Exhibitor detail: the favourite (collect / uncollect) of the exhibitor.
 */
public class ExhibitorDetailContract {

    public interface IExhibitorDetailView extends BaseView<Presenter> {
        void onFollowedSuccess(boolean collected);

        void onFollowedFailed(String msg);
    }

    public interface Presenter extends BasePresenter {
        /**
         * Collects the exhibitor, or uncollects it when it is already in the collection.
         */
        void follow(String actorId);
    }
}
