/*
 * Signs a visitor in from a photo of a business card. uploadPhotoFile sends the image as multipart
 * fields and reads the stored image URL from the upload response's message. It then passes that
 * URL to cardAnalyze, which posts it with the exhibition id. On success, the returned UserInfo is
 * written to the local GreenDao store before the view is told. Every failure path, on upload or
 * analysis, ends in cardAnalyzeError.
 */
package com.brivomex.fashionshow.publicaudience.account.presenter;

import com.brivomex.fashionshow.baselib.data.HttpParameterBuilder;
import com.brivomex.fashionshow.publicaudience.account.CardLoginContract;
import com.brivomex.fashionshow.publicaudience.base.API;
import com.brivomex.fashionshow.publicaudience.data.callback.EFDataCallback;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.model.ImageUploadEntity;
import com.brivomex.fashionshow.publicaudience.model.request.BaseNewRequest;
import com.brivomex.fashionshow.publicaudience.model.request.CardAnalyzeRequest;
import com.brivomex.fashionshow.publicaudience.utils.Constants;

import java.io.File;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CarLoginPresenter implements CardLoginContract.Presenter {
    /**
     * Receives every result. It is set once, in the constructor.
     */
    private CardLoginContract.CardLoginView mCardLoginView;

    public CarLoginPresenter(CardLoginContract.CardLoginView cardLoginView) {
        this.mCardLoginView = cardLoginView;
    }

    @Override
    public void start() {

    }

    /**
     * Second step of the flow. It can also be called directly when an image URL is already known.
     */
    public void cardAnalyze(String photoUrl) {
        CardAnalyzeRequest cardAnalyzeRequest = new CardAnalyzeRequest();
        cardAnalyzeRequest.exhibitionId = Constants.EXH_ID;
        cardAnalyzeRequest.url = photoUrl;
        new BaseNewRequest<>(cardAnalyzeRequest).post(new EFDataCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onDataSuccess(UserInfo data) {
                // Updates the stored user record before notifying the view, so the view can read
                // the analysed data back from the database.
                GreenDaoManager.getInstance().getSession().getUserInfoDao().update(data);
                mCardLoginView.cardAnalyzeSuccess(data);
            }

            @Override
            public void onFailed(String msg) {
                mCardLoginView.cardAnalyzeError(msg);
            }

            @Override
            public void onDevFailed(String devMsg) {
                mCardLoginView.cardAnalyzeError(devMsg);
            }
        });
    }

    @Override
    public void uploadPhotoFile(File photo) {
        // Multipart fields expected by the upload endpoint. The photo file itself goes under
        // FileName.
        Map<String, RequestBody> params = HttpParameterBuilder.newBuilder()
                .addParameter("ProjectType", "app")
                .addParameter("Project", "sial")
                .addParameter("ExhID", Constants.EXH_ID)
                .addParameter("PicType", "vcard")
                .addParameter("FileName", photo).bulider();
        API.Retrofit()
                .updateImage(params)
                .enqueue(new Callback<ImageUploadEntity>() {
                    @Override
                    public void onResponse(Call<ImageUploadEntity> call, Response<ImageUploadEntity> response) {
                        ImageUploadEntity imageUploadEntity = response.body();
                        if (imageUploadEntity != null && imageUploadEntity.isSuccess()) {
                            // On a successful upload, the response message carries the stored
                            // image URL, which is chained straight into cardAnalyze.
                            String photoUrl = imageUploadEntity.getMessage();
                            cardAnalyze(photoUrl);
                        } else {
                            // Retrofit leaves the body null for non-2xx responses. That case, and
                            // a body that reports failure, both reach the view with an empty
                            // message.
                            mCardLoginView.cardAnalyzeError("");
                        }
                    }

                    @Override
                    public void onFailure(Call<ImageUploadEntity> call, Throwable t) {
                        // Transport errors also report an empty message, so the view cannot tell
                        // them apart from upload rejections.
                        mCardLoginView.cardAnalyzeError("");
                    }
                });
    }
}
