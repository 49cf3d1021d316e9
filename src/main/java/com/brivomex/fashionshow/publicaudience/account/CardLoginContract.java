/*
 * Pairs the card login view, which is told the recognised user or an error message, with a
 * presenter that uploads the card photo file.
 */
package com.brivomex.fashionshow.publicaudience.account;

import com.brivomex.fashionshow.baselib.base.BasePresenter;
import com.brivomex.fashionshow.baselib.base.BaseView;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;

import java.io.File;

/**
 * 名片登录：上传名片照片，由服务器识别为用户信息
 */
public class CardLoginContract {

    public interface CardLoginView extends BaseView<Presenter> {

        void cardAnalyzeSuccess(UserInfo userInfo);

        void cardAnalyzeError(String message);
    }

    public interface Presenter extends BasePresenter {

        void uploadPhotoFile(File photo);
    }
}
