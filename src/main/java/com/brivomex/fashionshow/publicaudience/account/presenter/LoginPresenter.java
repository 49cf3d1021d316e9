/*
 * Runs phone-number login in three steps: getGraphicCode, then getSmsCode with the typed graphic
 * code, then login with the SMS code. The graphic-code and login callbacks save the Authorization
 * response header through SharePreferHelper. The three Call fields keep the latest request of each
 * kind so cancelRequest can stop them. It also stores the last used phone number in shared
 * preferences and can stream a downloaded response body to a file.
 */
package com.brivomex.fashionshow.publicaudience.account.presenter;

import android.content.Context;
import android.util.Log;

import com.brivomex.fashionshow.baselib.data.local.shareprefer.SharePreferenceUtil;
import com.brivomex.fashionshow.baselib.utils.LogUtils;
import com.brivomex.fashionshow.publicaudience.account.LoginContract;
import com.brivomex.fashionshow.publicaudience.data.HttpManager;
import com.brivomex.fashionshow.publicaudience.data.SharePreferHelper;
import com.brivomex.fashionshow.publicaudience.data.callback.EFCallback;
import com.brivomex.fashionshow.publicaudience.entity.UserInfo;
import com.brivomex.fashionshow.publicaudience.model.request.BaseNewRequest;
import com.brivomex.fashionshow.publicaudience.model.request.GraphicCodeRequest;
import com.brivomex.fashionshow.publicaudience.model.request.LoginRequest;
import com.brivomex.fashionshow.publicaudience.model.request.SmsCodeRequest;
import com.brivomex.fashionshow.publicaudience.model.response.BaseResponse;
import com.brivomex.fashionshow.publicaudience.service.AudienceEditionService;
import com.brivomex.fashionshow.publicaudience.utils.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class LoginPresenter implements LoginContract.Present {
    /**
     * The callbacks check this for null before use, while netError calls it directly.
     */
    private final LoginContract.LoginView mLoginView;

    public LoginPresenter(LoginContract.LoginView loginView) {
        this.mLoginView = loginView;
    }

    /**
     * Each field is overwritten by the next request of its kind, so cancelRequest reaches only the
     * most recent one.
     */
    private Call mSmsCodeCall;
    private Call mUserInfoCall;
    private Call mGraphicCodeCall;

    @Override
    public void start() {

    }

    @Override
    public void savePsnMobile(Context context, String psnMobile) {
        // getPsnMobile reads the same "psnMobile" key and returns an empty string when nothing was
        // saved.
        SharePreferenceUtil.setParam(context,"psnMobile",psnMobile);
    }

    @Override
    public String getPsnMobile(Context context) {
        return (String) SharePreferenceUtil.getParam(context,"psnMobile","");
    }

    @Override
    public void
    getGraphicCode() {
        GraphicCodeRequest graphicCodeRequest = new GraphicCodeRequest();
        // This request goes through a service created with the token helper, unlike the SMS and
        // login requests.
        AudienceEditionService editionService = HttpManager.createServiceWithToken(AudienceEditionService.class);
        mGraphicCodeCall = new BaseNewRequest<>(graphicCodeRequest, editionService).post(new EFCallback<BaseResponse<String>>(String.class) {
            @Override
            public void onFailed(String msg) {
                if (mLoginView != null) {
                    mLoginView.getGraphicCodeFailed();
                }
            }

            @Override
            public void onSuccess(BaseResponse<String> data) {
                if (mLoginView != null) {
                    mLoginView.getGraphicCodeSuccess(data);
                }
            }

            @Override
            public void onSuccessHeader(Headers headers) {

                // With no headers, the stored token is left unchanged. Otherwise it is replaced by
                // the Authorization value, which OkHttp returns as null when that header is
                // absent.
                if (headers == null || headers.size() <= 0) return;
                SharePreferHelper.putToken(headers.get("Authorization"));

            }
        });

    }

    @Override
    public void getSmsCode(String phoneNumber, String graphicCode) {
        SmsCodeRequest smsCodeRequest = new SmsCodeRequest();
        smsCodeRequest.phoneNumber = phoneNumber;
        smsCodeRequest.exhibitionId = Constants.EXH_ID;
        smsCodeRequest.graphicCode = graphicCode;
        mSmsCodeCall = new BaseNewRequest<>(smsCodeRequest, true)
                .post(new EFCallback<BaseResponse<String>>(String.class) {
                    @Override
                    public void onFailed(String msg) {
                        if (mLoginView != null) {
                            mLoginView.getSmsCodeFailed(null);
                        }
                        // After a transport-level failure, a new graphic code is fetched so the
                        // view can show a fresh image next to the failure.
                        getGraphicCode();
                    }

                    @Override
                    public void onSuccess(BaseResponse<String> baseResponse) {
                        if (mLoginView != null) {
                            // A delivered response can still carry a server-side failure, so
                            // isSuccess decides between the success and failure callbacks.
                            if (baseResponse.isSuccess()) {
                                mLoginView.getSmsCodeSuccess();
                            } else {
                                mLoginView.getSmsCodeFailed(baseResponse);
                                // A rejected SMS request also triggers a fresh graphic code, the
                                // same as a transport failure.
                                getGraphicCode();
                            }
                        }
                    }

                    @Override
                    public void onLoginTimeOut() {
                        // A timeout is turned into a response with code "1003" and a message
                        // asking the user to re-enter the graphic code. Unlike the other failures,
                        // no new graphic code is fetched here.
                        BaseResponse<String> baseResponse = new BaseResponse<String>();
                        baseResponse.setCode("1003");
                        baseResponse.setMessage("请重新输入图文验证码");
                        if (mLoginView != null) {
                            mLoginView.getSmsCodeFailed(baseResponse);
                        }
                    }
                });
    }

    @Override
    public void login(String phoneNumber, String smsCode) {
        LoginRequest userInfoRequest = new LoginRequest();
        userInfoRequest.exhibitionId = Constants.EXH_ID;
        userInfoRequest.phoneNumber = phoneNumber;
        userInfoRequest.smsCode = smsCode;
        mUserInfoCall = new BaseNewRequest<>(userInfoRequest, true)
                .post(new EFCallback<BaseResponse<UserInfo>>(UserInfo.class) {
                    @Override
                    public void onFailed(String msg) {
                        if (mLoginView != null) {
                            mLoginView.loginFailed(msg);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResponse<UserInfo> baseResponse) {
                        if (mLoginView != null) {
                            if (baseResponse.isSuccess()) {
                                mLoginView.loginSuccess(baseResponse);
                            } else {
                                // A server-side rejection passes the server's message to the view,
                                // while transport failures pass the callback's msg.
                                mLoginView.loginFailed(baseResponse.getMessage());
                            }
                        }

                    }

                    @Override
                    public void onSuccessHeader(Headers headers) {

                        if (headers == null || headers.size() <= 0) return;
                        // Saves the login token from the response headers, the same way the
                        // graphic-code call does.
                        String token = headers.get("Authorization");
                        LogUtils.d("login token received");
                        SharePreferHelper.putToken(token);

                    }

                    @Override
                    public void onLoginTimeOut() {
                        if (mLoginView != null) {
                            mLoginView.loginTimeOut();
                        }
                    }


                });
    }

    @Override
    public void netError() {
        // Sends a fixed message asking the user to check the network.
        mLoginView.netError("请检查网络");
    }

    @Override
    public void cancelRequest() {
        // Only requests that were actually started are cancelled. Calls that never ran stay null
        // and are skipped.
        if (mSmsCodeCall != null) {
            mSmsCodeCall.cancel();
        }
        if (mUserInfoCall != null) {
            mUserInfoCall.cancel();
        }
        if (mGraphicCodeCall != null) {
            mGraphicCodeCall.cancel();
        }
    }

    @Override
    public boolean writeResponseBodyToDisk(String filePath, okhttp3.ResponseBody body, String saveFileName, Context context) {
        try {
            File futureStudioIconFile = new File(filePath);
            File parent = futureStudioIconFile.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            InputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                // Copies in 4096-byte chunks until read returns -1. contentLength can be -1 when
                // the size is unknown, and it is used only in the progress log.
                byte[] fileReader = new byte[4096];
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    Log.e("saveFile", "下载文件========== " + fileSizeDownloaded + " 写入大小======= " + fileSize);
                }
                outputStream.flush();
                // The finally block still runs after this return. If closing a stream throws, that
                // IOException replaces the true result, and the outer catch returns false.
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The body is empty, so calling this starts no download.
     */
    @Override
    public void downloaddb(String url,final Context context) {
    }
}
