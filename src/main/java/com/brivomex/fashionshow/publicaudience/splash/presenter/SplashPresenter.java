/*
 * Drives the splash screen's network work. loadAppConfig fetches the configuration and stops at a
 * version prompt when the server names a newer version code. Otherwise it saves the raw JSON
 * through AppConfig and hands the launch ad to the view. updateUserInfo fetches the current user
 * and writes it to the local database. Both calls are kept so cancelRequest can cancel them.
 */
package com.brivomex.fashionshow.publicaudience.splash.presenter;

import android.content.Context;

import com.brivomex.fashionshow.publicaudience.BuildConfig;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.config.model.GlobalConfigModel;
import com.brivomex.fashionshow.publicaudience.data.callback.EFCallback;
import com.brivomex.fashionshow.publicaudience.db.manager.GreenDaoManager;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.model.request.AppConfigRequest;
import com.brivomex.fashionshow.publicaudience.model.request.BaseNewRequest;
import com.brivomex.fashionshow.publicaudience.model.request.UpdateUserInfoRequest;
import com.brivomex.fashionshow.publicaudience.model.response.BaseResponse;
import com.brivomex.fashionshow.publicaudience.splash.SplashContract;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import retrofit2.Call;

/**
 * Loads and stores the app configuration (a newer version asks for the update first) and
 * refreshes the stored user.
 */
public class SplashPresenter implements SplashContract.Present {
    private final SplashContract.SplashView mView;
    private Call mConfigCall;
    private Call mUserInfoCall;

    public SplashPresenter(SplashContract.SplashView view) {
        mView = view;
    }

    @Override
    public void start() {
    }

    @Override
    public void loadAppConfig() {
        // Every path through the two callbacks below ends in exactly one view callback.
        mConfigCall = new BaseNewRequest<>(new AppConfigRequest()).post(new EFCallback<BaseResponse<JsonObject>>(JsonObject.class) {
            @Override
            public void onFailed(String msg) {
                mView.onAppConfigLoadFailed();
            }

            @Override
            public void onSuccess(BaseResponse<JsonObject> response) {
                // A failed flag or missing data counts as a load failure, and nothing is saved.
                if (!response.isSuccess() || response.getData() == null) {
                    mView.onAppConfigLoadFailed();
                    return;
                }
                // Parsed into the typed model only to read version and splashAd; the untouched
                // JSON is what gets stored.
                GlobalConfigModel config = new Gson().fromJson(response.getData(), GlobalConfigModel.class);
                // A missing version block skips the check. Example: a server code of 12 against a
                // build of 11 shows the dialog and returns before saving, so the previous
                // configuration stays in place.
                if (config.version != null && config.version.code > BuildConfig.VERSION_CODE) {
                    mView.onShowVersionDialog(config.version.name, config.version.desc, config.version.url);
                    return;
                }
                AppConfig.setGlobalConfig(response.getData().toString());
                // splashAd stays null if the configuration has none, and is passed on as is.
                mView.onAppConfigLoadSuccess(config.splashAd);
            }
        });
    }

    @Override
    public boolean isAppConfigExist(Context context) {
        // Only checks that some configuration has been stored; its contents are not inspected.
        return AppConfig.getGlobalConfig() != null;
    }

    /**
     * The configuration names no resource package, so none is ever kept.
     */
    @Override
    public boolean isResIdExist(Context context) {
        return false;
    }

    @Override
    public void handleResZipComplete(Context context) {
        // Goes straight to the view's complete callback without any package work.
        mView.onConfigComplete();
    }

    @Override
    public String getExhID(Context context) {
        return AppConfig.getExhId();
    }

    @Override
    public void insertAppConfigToDb(String exhId) {
        // Builds a minimal configuration holding only the exhibition id and stores it through the
        // same setter as a full configuration.
        JsonObject config = new JsonObject();
        config.addProperty("exhibitionId", exhId);
        AppConfig.setGlobalConfig(config.toString());
    }

    @Override
    public void updateUserInfo() {
        mUserInfoCall = new BaseNewRequest<>(new UpdateUserInfoRequest()).post(new EFCallback<BaseResponse<UserInfo>>(UserInfo.class) {
            @Override
            public void onFailed(String msg) {
                mView.onUpdateUserInfoComplete(false);
            }

            @Override
            public void onSuccess(BaseResponse<UserInfo> response) {
                // Success needs both the flag and a non-null user; only then is the local record
                // written.
                boolean success = response.isSuccess() && response.getData() != null;
                if (success) {
                    // insertOrReplace overwrites a stored user with the same key instead of adding
                    // a second row.
                    GreenDaoManager.getInstance().getSession().getUserInfoDao().insertOrReplace(response.getData());
                }
                mView.onUpdateUserInfoComplete(success);
            }

            @Override
            public void onLoginTimeOut() {
                // An expired login reports the expiry and then a failed refresh, in that order.
                mView.onUserTokenExpired();
                mView.onUpdateUserInfoComplete(false);
            }
        });
    }

    @Override
    public void cancelRequest() {
        // Each field is null until its request has been started once.
        if (mConfigCall != null) mConfigCall.cancel();
        if (mUserInfoCall != null) mUserInfoCall.cancel();
    }
}
