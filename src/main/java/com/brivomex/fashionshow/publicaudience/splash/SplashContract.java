/*
 * Lists what the splash presenter reports to its screen and what the screen can ask of the
 * presenter. Reports cover a loaded, unchanged or failed configuration, a failed resource package,
 * a version prompt, the user refresh result and an expired login.
 */
package com.brivomex.fashionshow.publicaudience.splash;

import android.content.Context;

import com.brivomex.fashionshow.baselib.base.BasePresenter;
import com.brivomex.fashionshow.baselib.base.BaseView;
import com.brivomex.fashionshow.publicaudience.config.model.LanucherAdModel;

/**
 * 闪屏页
 */
public class SplashContract {

    public interface SplashView extends BaseView<Present> {

        /**
         * Two success callbacks exist: this one carries the launch ad model and the next carries
         * nothing.
         */
        void onAppConfigLoadSuccess(LanucherAdModel model);

        void onAppConfigLoadSuccess();

        void onAppConfigLoadNoModify();

        void onAppConfigLoadFailed();

        void onResourceZipLoadFailed(String errorMsg);

        void onConfigComplete();

        /**
         * Carries the newer version's name, description and download address for the update
         * prompt.
         */
        void onShowVersionDialog(String version, String versionDesc, String downloadUrl);

        /**
         * isSuccess is false for any failed or rejected refresh.
         */
        void onUpdateUserInfoComplete(boolean isSuccess);

        void onUserTokenExpired();
    }

    public interface Present extends BasePresenter {

        void loadAppConfig();

        /**
         * Both existence checks take a Context so implementations can read local storage.
         */
        boolean isAppConfigExist(Context context);

        boolean isResIdExist(Context context);

        void handleResZipComplete(Context context);

        String getExhID(Context context);

        /**
         * Stores a configuration keyed by the given exhibition id.
         */
        void insertAppConfigToDb(String exhId);

        void updateUserInfo();

        void cancelRequest();
    }
}
