/*
 * Defines the two sides of the badge screen: the view receives the outcomes of avatar upload, face
 * recognition and the user-status lookup, while the presenter starts those operations. Each
 * presenter request is answered by a success or a failure callback on the view, and detachView
 * stops any further callbacks.
 */
package com.brivomex.fashionshow.publicaudience.mine.qr;

import com.brivomex.fashionshow.baselib.base.BasePresenter;
import com.brivomex.fashionshow.baselib.base.BaseView;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.mine.manageinvite.InviteContract;
import com.brivomex.fashionshow.publicaudience.model.ImageUploadEntity;

import java.io.File;

public class QrContract {

    /**
     * 二维码View接口
     */
    public interface QrView extends BaseView<InviteContract.Presenter> {

        /**
         * 成功
         */
        void uploadImageFileSuccess(ImageUploadEntity entity);

        /**
         * 失败
         */
        void uploadImageFileFailed();

        /**
         * 人脸识别成功
         */
        void onFaceRecognitionSuccess();

        /**
         * 人脸识别失败
         */
        void onFaceRecognitionFailed(String msg);

        /**
         * 用户状态查询结果：服务器上的用户
         */
        void onQueryUserStatusSuccess(UserInfo userInfo);

        /**
         * Failure of the status query, carrying either the business failure text or the developer
         * error text.
         */
        void onQueryUserStatusFailed(String msg);

    }

    /**
     * Presenter 接口
     */
    public interface Presenter extends BasePresenter {

        /**
         * 上传头像
         */
        void uploadImageFile(File file);

        /**
         * 人脸识别
         */
        void faceRecognition(String imgPath);

        /**
         * 查询用户状态
         */
        void queryUserStatus();

        /**
         * 页面销毁后不再回调 View
         */
        void detachView();

    }

}
