/*
 * Runs the badge screen's three network calls and reports each result to the QrView it was built
 * with. uploadImageFile posts a multipart form through the Retrofit API, while faceRecognition and
 * queryUserStatus post through BaseNewRequest with an EFDataCallback. The calls are asynchronous,
 * so a result can arrive after detachView; each callback reads the shared qrView field and drops
 * the result once it is null.
 */
package com.brivomex.fashionshow.publicaudience.mine.qr.presenter;

import com.brivomex.fashionshow.baselib.data.HttpParameterBuilder;
import com.brivomex.fashionshow.publicaudience.base.API;
import com.brivomex.fashionshow.publicaudience.data.callback.EFDataCallback;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.mine.qr.QrContract;
import com.brivomex.fashionshow.publicaudience.model.ImageUploadEntity;
import com.brivomex.fashionshow.publicaudience.model.request.BaseNewRequest;
import com.brivomex.fashionshow.publicaudience.model.request.FaceVerifyCardRequest;
import com.brivomex.fashionshow.publicaudience.model.request.UpdateUserInfoRequest;
import com.brivomex.fashionshow.publicaudience.utils.Constants;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends results back only through QrView callbacks. It holds the view from construction until
 * detachView.
 */
public class QrPresenter implements QrContract.Presenter{

    /**
     * Set to null by detachView, and every callback tests it before use, so a result landing after
     * the Activity is destroyed is dropped.
     */
    private QrContract.QrView qrView;

    public QrPresenter(QrContract.QrView qrView) {
        this.qrView = qrView;
    }

    @Override
    public void start() {

    }

    @Override
    public void detachView() {
        // Pending requests are not cancelled; their callbacks simply find a null view.
        qrView = null;
    }


    @Override
    public void uploadImageFile(File file) {
        /**
         * project      项目
         * ExhID        展会ID
         * PicType      图片用途
         * FileName     命名的图片
         */
        Map<String, RequestBody> uploadImageParameter = HttpParameterBuilder.newBuilder()
                .addParameter("ProjectType", "app")
                .addParameter("Project", "sial")
                .addParameter("ExhID", Constants.EXH_ID)
                .addParameter("PicType", "avatar")
                .addParameter("FileName", file)
                .bulider();
        API.Retrofit().updateImage(uploadImageParameter)
                .enqueue(new Callback<ImageUploadEntity>() {
                    @Override
                    public void onResponse(Call<ImageUploadEntity> call, Response<ImageUploadEntity> response) {
                        if (qrView != null) {
                            // Retrofit calls onResponse for any HTTP reply, and body() is null for
                            // a non-2xx status; QrCodeActivity treats a null body as an upload
                            // failure.
                            qrView.uploadImageFileSuccess(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<ImageUploadEntity> call, Throwable t) {
                        if (qrView != null) {
                            // Only transport errors reach here, and the view is given no detail.
                            qrView.uploadImageFileFailed();
                        }
                    }
                });
    }

    @Override
    public void faceRecognition(String imgPath) {
        // In QrCodeActivity the path passed in is the URL returned by the upload, not a local
        // file.
        FaceVerifyCardRequest request = FaceVerifyCardRequest.create(imgPath);
        BaseNewRequest<FaceVerifyCardRequest> baseNewRequest = new BaseNewRequest<>(request);
        // The response payload is ignored; only success or failure matters.
        baseNewRequest.post(new EFDataCallback<Object>(Object.class) {
            @Override
            public void onDataSuccess(Object data) {
                if (qrView != null) {
                    qrView.onFaceRecognitionSuccess();
                }
            }

            @Override
            public void onFailed(String code) {
                if (qrView != null) {
                    qrView.onFaceRecognitionFailed(code);
                }
            }

            // Business and developer failures both reach the view as the same face-recognition
            // failure.
            @Override
            public void onDevFailed(String devMsg) {
                if (qrView != null) {
                    qrView.onFaceRecognitionFailed(devMsg);
                }
            }
        });
    }

    /**
     * The user-info request without changed fields answers the server's user as it stands.
     */
    @Override
    public void queryUserStatus() {
        new BaseNewRequest<>(new UpdateUserInfoRequest()).post(new EFDataCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onDataSuccess(UserInfo userInfo) {
                if (qrView != null) {
                    qrView.onQueryUserStatusSuccess(userInfo);
                }
            }

            @Override
            public void onFailed(String msg) {
                if (qrView != null) {
                    qrView.onQueryUserStatusFailed(msg);
                }
            }

            @Override
            public void onDevFailed(String devMsg) {
                // Routes developer errors through onFailed, so the view gets a single failure path
                // behind the same null check.
                onFailed(devMsg);
            }
        });
    }
}
