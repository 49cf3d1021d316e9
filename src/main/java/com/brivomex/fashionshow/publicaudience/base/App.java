/*
 * Keeps the one Application instance reachable statically and tracks which screen is in front
 * through activity lifecycle callbacks. onCreate stores the instance first, then wires the IM
 * action listener and starts the ultrasonic location helper, which onTerminate tears down.
 * showExitDialog falls back on the tracked screen when its caller has no Activity to offer.
 */
package com.brivomex.fashionshow.publicaudience.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.brivomex.fashionshow.moblib.MobHelper;
import com.brivomex.fashionshow.publicaudience.utils.ExitListenerImpl;
import com.brivomex.fashionshow.publicaudience.utils.location.UltrasonicLocUtils;
import com.brivomex.fashionshow.publicaudience.widget.MobActionListenerImpl;
import com.brivomex.fashionshow.publicaudience.widget.dialog.ExitDialog;
import com.brivomex.statistics.StatAgent;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * The application: reachable from anywhere, with the statistics recorder and the WeChat API.
 */
public class App extends Application {

    private static App sApp;
    private IWXAPI mWXAPI;
    private Activity mCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any other setup, so getApp() already returns this instance to any code
        // that the initializers below run.
        sApp = this;
        MobHelper.getInstance().setMobActionListener(new MobActionListenerImpl());
        UltrasonicLocUtils.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                mCurrentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Clears only when the paused screen is still the tracked one, so a pause that
                // arrives after another screen resumed does not wipe that newer screen.
                if (mCurrentActivity == activity) mCurrentActivity = null;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public void onTerminate() {
        UltrasonicLocUtils.destroy();
        super.onTerminate();
    }

    /**
     * The account-conflict dialog over the screen in front; "重新登录" logs out to the login screen.
     */
    public void showExitDialog(Context context) {
        // A Context that is not an Activity, such as the application itself, cannot host a dialog,
        // so the front screen is used instead. That screen is null between a pause and the next
        // resume.
        ExitDialog.getInstance().show(context instanceof Activity ? (Activity) context : mCurrentActivity, new ExitListenerImpl());
    }

    /**
     * The screen in front, or null between screens.
     */
    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public static App getApp() {
        return sApp;
    }

    public static StatAgent getStat() {
        return StatAgent.getInstance();
    }

    public void setWXAPI(IWXAPI api) {
        mWXAPI = api;
    }
}
