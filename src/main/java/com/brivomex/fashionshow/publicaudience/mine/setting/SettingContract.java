/*
 * Pairs a Presenter that sends feedback text with a SettingView that is told the result;
 * SettingView is a plain interface, not a BaseView.
 */
package com.brivomex.fashionshow.publicaudience.mine.setting;

import com.brivomex.fashionshow.baselib.base.BasePresenter;

/**
 * Feedback (suggestion) sending.
 */
public class SettingContract {

    public interface SettingView {
        void addSuggestSuccess();

        void addSuggestFailed(String msg);
    }

    public interface Presenter extends BasePresenter {
        void addSuggest(String content);
    }
}
