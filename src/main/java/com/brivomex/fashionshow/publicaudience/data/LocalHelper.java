package com.brivomex.fashionshow.publicaudience.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivomex.fashionshow.publicaudience.base.App;
import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.config.model.LanucherAdModel;

/**
 * Data kept on the device: the splash ad of the stored configuration and the cached lists.
 */
public class LocalHelper {

    private static SharedPreferences cache() {
        return App.getApp().getSharedPreferences("local_cache", Context.MODE_PRIVATE);
    }

    public static LanucherAdModel getSplashAdData() {
        return AppConfig.getGlobalConfig() == null ? null : AppConfig.getGlobalConfig().splashAd;
    }

    /**
     * Forgets the cached lists of the visitor who leaves.
     */
    public static void loginOut() {
        cache().edit().clear().apply();
    }
}
