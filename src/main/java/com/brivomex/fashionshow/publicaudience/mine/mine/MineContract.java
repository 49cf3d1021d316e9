/*
 * Pairs a Presenter whose getMineCount takes no arguments with a MineView that gets either the
 * MineCountResponse or a failure call that carries no message.
 */
package com.brivomex.fashionshow.publicaudience.mine.mine;

import com.brivomex.fashionshow.baselib.base.BasePresenter;
import com.brivomex.fashionshow.baselib.base.BaseView;
import com.brivomex.fashionshow.publicaudience.model.response.MineCountResponse;

/**
 * 我的：收藏、足迹、朋友数量
 */
public class MineContract {

    public interface MineView extends BaseView<Presenter> {

        void getMineCountSuccess(MineCountResponse response);

        void getMineCountFailed();
    }

    public interface Presenter extends BasePresenter {

        void getMineCount();
    }
}
