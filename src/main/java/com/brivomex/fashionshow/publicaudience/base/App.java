package com.brivomex.fashionshow.publicaudience.base;

import android.app.Application;

import com.brivomex.statistics.StatAgent;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * The application: reachable from anywhere, with the statistics recorder and the WeChat API.
 */
public class App extends Application {

    private static App sApp;
    private IWXAPI mWXAPI;

    @Override
    public void onCreate() {
        super.onCreate();
        sApp = this;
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
