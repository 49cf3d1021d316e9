/*
 * The face verification view receives the upload and recognition results. Its presenter type
 * declares nothing of its own; it joins the badge screen's presenter contract with the image
 * upload presenter.
 */
package com.brivomex.fashionshow.publicaudience.account;

import com.brivomex.fashionshow.baselib.base.BaseView;
import com.brivomex.fashionshow.publicaudience.common.presenter.ImgUploadContract;
import com.brivomex.fashionshow.publicaudience.mine.qr.QrContract;
import com.brivomex.fashionshow.publicaudience.model.ImageUploadEntity;

/**
 * 人脸识别：上传照片和识别与二维码页的头像相同（QrContract）
 */
public class FaceVerifyContract {

    public interface FaceVerifyView extends BaseView<ImgUploadContract.ImgUploadPresenter> {

        void uploadImageFileSuccess(ImageUploadEntity entity);

        void uploadImageFileFailed();

        void onFaceRecognitionSuccess();

        void onFaceRecognitionFailed(String msg);
    }

    public interface FaceVerifyPresenter extends QrContract.Presenter, ImgUploadContract.ImgUploadPresenter {
    }
}
