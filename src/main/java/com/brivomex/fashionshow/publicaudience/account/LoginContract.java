/*
 * Defines the phone login flow between view and presenter: fetch a graphic code, request an SMS
 * code with it, then log in with the phone number and the SMS code, each step reporting success or
 * failure to the view. The presenter also saves and reads the phone number through a context, can
 * cancel requests, downloads from a URL, and writes a response body to a file.
 */
package com.brivomex.fashionshow.publicaudience.account;

import android.content.Context;

import com.brivomex.fashionshow.baselib.base.BasePresenter;
import com.brivomex.fashionshow.baselib.base.BaseView;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.model.response.BaseResponse;

import okhttp3.ResponseBody;

/**
 * 登录
 */
public class LoginContract {

    public interface LoginView extends BaseView<Present> {

        void netError(String msg);

        void getGraphicCodeSuccess(BaseResponse<String> baseResponse);

        void getGraphicCodeFailed();

        void getSmsCodeFailed(BaseResponse baseResponse);

        void getSmsCodeSuccess();

        void loginSuccess(BaseResponse<UserInfo> baseResponse);

        void loginFailed(String message);

        void loginTimeOut();
    }

    public interface Present extends BasePresenter {

        void savePsnMobile(Context context, String psnMobile);

        String getPsnMobile(Context context);

        void getGraphicCode();

        void getSmsCode(String phoneNumber, String graphicCode);

        void login(String phoneNumber, String smsCode);

        void netError();

        void cancelRequest();

        boolean writeResponseBodyToDisk(String filePath, ResponseBody body, String saveFileName, Context context);

        void downloaddb(String url, Context context);
    }
}
