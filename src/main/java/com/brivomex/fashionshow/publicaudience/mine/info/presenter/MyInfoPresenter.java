/*
 * Turns the profile screen's actions into network calls and reports each result to the InfoView
 * given at construction. Profile edits post a prebuilt parameter string as JSON and return a
 * UserInfo. The avatar upload sends a multipart map tagged "avatar". The business card upload is a
 * two-step chain: the photo is uploaded tagged "vcard", then the URL from that response is posted
 * for analysis, and the resulting UserInfo is written to the local GreenDao store before the view
 * is told. Location loading picks a country, province or city list request by a key string and
 * hands the list back together with that field and key.
 */
package com.brivomex.fashionshow.publicaudience.mine.info.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.brivomex.fashionshow.baselib.data.HttpParameterBuilder;
import com.brivomex.fashionshow.publicaudience.base.API;
import com.brivomex.fashionshow.publicaudience.data.callback.EFDataCallback;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.mine.info.MyInfoContract;
import com.brivomex.fashionshow.publicaudience.model.ImageUploadEntity;
import com.brivomex.fashionshow.publicaudience.model.request.BaseNewRequest;
import com.brivomex.fashionshow.publicaudience.model.request.CardAnalyzeRequest;
import com.brivomex.fashionshow.publicaudience.model.request.CityListRequest;
import com.brivomex.fashionshow.publicaudience.model.request.CountryListRequest;
import com.brivomex.fashionshow.publicaudience.model.request.UpdateUserInfoRequest;
import com.brivomex.fashionshow.publicaudience.model.request.ProvinceListRequest;
import com.brivomex.fashionshow.publicaudience.model.response.LocationData;
import com.brivomex.fashionshow.publicaudience.utils.Constants;
import com.brivomex.fashionshow.publicaudience.widget.info.SelectLineEditText;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyInfoPresenter implements MyInfoContract.Presenter {
    /**
     * Set once in the constructor and never changed here; every callback below reports to it.
     */
    private MyInfoContract.InfoView mInfoView;

    public MyInfoPresenter(@NonNull MyInfoContract.InfoView infoView) {
        mInfoView = infoView;
    }

    @Override
    public void start() {
    }

    @Override
    public void onMotifyData(String buildParameter) {
        UpdateUserInfoRequest request = new UpdateUserInfoRequest();
        // The callback parses the reply into a UserInfo. Both failure paths end in onMotifyFailed,
        // and a dev failure first runs the base class handling.
        EFDataCallback<UserInfo> baseCallback = new EFDataCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onDataSuccess(UserInfo userInfo) {
                mInfoView.onMotifySuccess(userInfo);
            }

            @Override
            public void onFailed(String s) {
                mInfoView.onMotifyFailed(s);
            }

            @Override
            public void onDevFailed(String error) {
                super.onDevFailed(error);
                mInfoView.onMotifyFailed(error);
            }
        };
        // second argument sends the body as JSON
        new BaseNewRequest<>(request, true).post(buildParameter, baseCallback);
    }

    @Override
    public void uploadImageFile(File imgFile) {
        Map<String, RequestBody> uploadMap;
        // Multipart fields for the avatar upload. The "avatar" PicType is the only difference from
        // the card upload in uploadPhotoFile, which sends the same map with "vcard".
        uploadMap = HttpParameterBuilder.newBuilder()
                .addParameter("ProjectType", "app")
                .addParameter("Project", "sial")
                .addParameter("ExhID", Constants.EXH_ID)
                .addParameter("PicType", "avatar")
                .addParameter("FileName", imgFile).bulider();
        API.Retrofit().updateImage(uploadMap).enqueue(new Callback<ImageUploadEntity>() {
            @Override
            public void onResponse(Call<ImageUploadEntity> call, Response<ImageUploadEntity> response) {
                ImageUploadEntity imageUploadEntity = response.body();
                // Retrofit gives a null body for a non-2xx reply, so that case and a body not
                // marked success both count as failure. The view gets no reason in either case.
                if (imageUploadEntity != null && imageUploadEntity.isSuccess()) {
                    mInfoView.uploadImageFileSuccess(response.body());
                } else {
                    mInfoView.uploadImageFileFailed();
                }
            }

            @Override
            public void onFailure(Call<ImageUploadEntity> call, Throwable t) {
                mInfoView.uploadImageFileFailed();
            }
        });
    }

    /**
     * Second step of the card flow, called from uploadPhotoFile with the uploaded image's URL; the
     * exhibition id is sent along with it.
     */
    public void cardAnalyze(String url) {
        CardAnalyzeRequest request = new CardAnalyzeRequest();
        request.exhibitionId = Constants.EXH_ID;
        request.url = url;
        EFDataCallback<UserInfo> baseCallback = new EFDataCallback<UserInfo>(UserInfo.class) {
            @Override
            public void onDataSuccess(UserInfo userInfo) {
                // The parsed profile is written over the stored UserInfo row before the view is
                // notified, so later reads from the local store see the analysed data.
                GreenDaoManager.getInstance().getSession().getUserInfoDao().update(userInfo);
                mInfoView.cardAnalyzeSuccess(userInfo);
            }

            @Override
            public void onFailed(String s) {
                mInfoView.cardAnalyzeError(s);
            }

            @Override
            public void onDevFailed(String error) {
                mInfoView.cardAnalyzeError(error);
            }
        };
        // Uses the constructor without the flag that onMotifyData passes.
        new BaseNewRequest<>(request).post(baseCallback);
    }

    @Override
    public void uploadPhotoFile(File imgFile) {
        Map<String, RequestBody> uploadMap;
        uploadMap = HttpParameterBuilder.newBuilder()
                .addParameter("ProjectType", "app")
                .addParameter("Project", "sial")
                .addParameter("ExhID", Constants.EXH_ID)
                .addParameter("PicType", "vcard")
                .addParameter("FileName", imgFile).bulider();
        API.Retrofit().updateImage(uploadMap).enqueue(new Callback<ImageUploadEntity>() {
            @Override
            public void onResponse(Call<ImageUploadEntity> call, Response<ImageUploadEntity> response) {
                ImageUploadEntity imageUploadEntity = response.body();
                if (imageUploadEntity != null && imageUploadEntity.isSuccess()) {
                    // the uploaded card image url comes back in the message
                    String url = imageUploadEntity.getMessage();
                    cardAnalyze(url);
                } else {
                    // Upload failures go to cardAnalyzeError with an empty message, so the view
                    // sees upload and analysis failures through the same callback.
                    mInfoView.cardAnalyzeError("");
                }
            }

            @Override
            public void onFailure(Call<ImageUploadEntity> call, Throwable t) {
                mInfoView.cardAnalyzeError("");

            }
        });
    }

    @Override
    public void loadLocation(SelectLineEditText mSelectLineEditText, String location, String parentId) {
        // The key chooses the list: countries need no parent, while provinces and cities are
        // filtered by parentId. Any other key fetches nothing, and no view callback fires.
        if (TextUtils.equals(location, "psjCountry")) {
            CountryListRequest request = new CountryListRequest();
            fetchData(new BaseNewRequest<>(request), mSelectLineEditText, location);
        } else if (TextUtils.equals(location, "psjProvince")) {
            ProvinceListRequest provinceListRequest = new ProvinceListRequest(parentId);
            fetchData(new BaseNewRequest<>(provinceListRequest), mSelectLineEditText, location);
        } else if (TextUtils.equals(location, "psjCity")) {
            CityListRequest cityListRequest = new CityListRequest(parentId);
            fetchData(new BaseNewRequest<>(cityListRequest), mSelectLineEditText, location);
        }
    }

    private void fetchData(BaseNewRequest baseNewRequest, final SelectLineEditText selectLineEditText, final String location) {
        // The data type here is List<LocationData>, and the callback receives the element class
        // plus a true flag, unlike the single-object callbacks above that pass only the class.
        baseNewRequest.get(new EFDataCallback<List<LocationData>>(LocationData.class, true) {
            @Override
            public void onDataSuccess(List<LocationData> locationDataList) {
                if (mInfoView != null) {
                    // The field and key are passed back unchanged so the view can route the list
                    // to the field that asked. For example, a "psjCity" call returns its cities
                    // tagged "psjCity".
                    mInfoView.onLocationSuccess(selectLineEditText, location, locationDataList);
                }
            }

            @Override
            public void onFailed(String error) {
                if (mInfoView != null) {
                    mInfoView.onLocationFailed(selectLineEditText, location);
                }
            }
        });
    }
}
