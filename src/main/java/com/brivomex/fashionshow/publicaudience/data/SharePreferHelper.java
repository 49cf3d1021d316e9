/*
 * Reads and writes the visitor's token and login flag through SharePreferenceUtil on the
 * application instance, so App must already be created. HttpManager reads this token for every
 * request.
 */
package com.brivomex.fashionshow.publicaudience.data;

import com.brivomex.fashionshow.baselib.data.local.shareprefer.SharePreferenceUtil;
import com.brivomex.fashionshow.publicaudience.base.App;
import com.brivomex.fashionshow.publicaudience.config.model.LanucherAdModel;

/**
 * The visitor's session kept in preferences: the server's token and the login state.
 */
public class SharePreferHelper {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_LOGIN_STATE = "login_state";

    public static void putToken(String token) {
        SharePreferenceUtil.setParam(App.getApp(), KEY_TOKEN, token);
    }

    public static String getToken() {
        return (String) SharePreferenceUtil.getParam(App.getApp(), KEY_TOKEN, null);
    }

    public static void putLoginState(boolean loggedIn) {
        SharePreferenceUtil.setParam(App.getApp(), KEY_LOGIN_STATE, loggedIn);
    }

    public static boolean getLoginState() {
        // Defaults to false, so a visitor with no stored flag counts as logged out.
        return (Boolean) SharePreferenceUtil.getParam(App.getApp(), KEY_LOGIN_STATE, false);
    }

    /**
     * The splash ad of the stored configuration.
     */
    public static LanucherAdModel getAdSplash() {
        return LocalHelper.getSplashAdData();
    }

    public static void loginOut() {
        // After both keys are removed, getToken returns null and getLoginState returns false, so
        // later requests carry no token header.
        SharePreferenceUtil.remove(App.getApp(), KEY_TOKEN);
        SharePreferenceUtil.remove(App.getApp(), KEY_LOGIN_STATE);
    }
}
