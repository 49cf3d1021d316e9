/*
 * Declares only a Presenter, which adds no methods to BasePresenter.
 */
package com.brivomex.fashionshow.publicaudience.mine.manageinvite;

import com.brivomex.fashionshow.baselib.base.BasePresenter;

/**
 * 邀约管理
 */
public class InviteContract {

    public interface Presenter extends BasePresenter {
    }
}
