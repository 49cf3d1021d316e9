/*
 * Reuses QrPresenter's upload and recognition logic by handing it an adapter view that forwards
 * the four upload and recognition callbacks to the face view. User status results and setPresenter
 * calls reach empty methods, so they are dropped.
 */
package com.brivomex.fashionshow.publicaudience.account.presenter;

import com.brivomex.fashionshow.publicaudience.account.FaceVerifyContract;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.mine.manageinvite.InviteContract;
import com.brivomex.fashionshow.publicaudience.mine.qr.QrContract;
import com.brivomex.fashionshow.publicaudience.mine.qr.presenter.QrPresenter;
import com.brivomex.fashionshow.publicaudience.model.ImageUploadEntity;

/**
 * Uploads the face photo and runs recognition exactly as the badge screen's QrPresenter does;
 * the results go to the face verification view.
 */
public class FaceVerifyPresenter extends QrPresenter implements FaceVerifyContract.FaceVerifyPresenter {

    public FaceVerifyPresenter(final FaceVerifyContract.FaceVerifyView view) {
        // The face view is never passed to the superclass directly; it hears only the calls
        // forwarded here.
        super(new QrContract.QrView() {
            @Override
            public void uploadImageFileSuccess(ImageUploadEntity entity) {
                view.uploadImageFileSuccess(entity);
            }

            @Override
            public void uploadImageFileFailed() {
                view.uploadImageFileFailed();
            }

            @Override
            public void onFaceRecognitionSuccess() {
                view.onFaceRecognitionSuccess();
            }

            @Override
            public void onFaceRecognitionFailed(String msg) {
                view.onFaceRecognitionFailed(msg);
            }

            // Empty, so status query results never reach the face view.
            @Override
            public void onQueryUserStatusSuccess(UserInfo userInfo) {
            }

            @Override
            public void onQueryUserStatusFailed(String msg) {
            }

            // The parameter type shows that QrView's presenter type is InviteContract.Presenter;
            // whatever is passed is ignored.
            @Override
            public void setPresenter(InviteContract.Presenter presenter) {
            }
        });
    }
}
