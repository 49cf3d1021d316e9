package com.brivomex.fashionshow.moblib;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.widget.IMobActionListener;

/**
 * The app's entry to the IM: set up once at start, login state, logout, and the listener the
 * IM screens call for app actions.
 */
public class MobHelper {

    private static MobHelper sInstance;
    private Context mAppContext;
    private Class<?> mMainClass;
    private IMobActionListener mMobActionListener;

    public static synchronized MobHelper getInstance() {
        if (sInstance == null) {
            sInstance = new MobHelper();
        }
        return sInstance;
    }

    /**
     * mainClass: the screen the IM returns to; apkType: the build flavour.
     */
    public void init(Context context, boolean debug, Class<?> mainClass, String apkType) {
        mAppContext = context.getApplicationContext();
        mMainClass = mainClass;
    }

    public void login(String userName, String password, EMCallBack callback) {
        EMClient.getInstance().login(userName, password, callback);
    }

    public boolean isLoggedIn() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        EMClient.getInstance().logout(unbindToken, callback);
    }

    public IMobActionListener getMobActionListener() {
        return mMobActionListener;
    }

    public void setMobActionListener(IMobActionListener listener) {
        mMobActionListener = listener;
    }
}
