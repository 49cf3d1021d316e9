/*
 * Stores the server's configuration JSON in preferences and answers feature questions from it,
 * parsing again only when the stored text changes. getGlobalConfig caches the last text and its
 * parsed model as a pair. The getters go through config(), which supplies an empty model when
 * nothing is stored.
 */
package com.brivomex.fashionshow.publicaudience.config;

import com.brivomex.fashionshow.baselib.data.local.shareprefer.SharePreferenceUtil;
import com.brivomex.fashionshow.publicaudience.base.App;
import com.brivomex.fashionshow.publicaudience.config.model.GlobalConfigModel;
import com.brivomex.fashionshow.publicaudience.config.model.MineFunctionModel;
import com.brivomex.fashionshow.publicaudience.utils.Constants;
import com.google.gson.Gson;

import java.util.List;

/**
 * Answers from the stored app configuration; without one, every feature flag is off.
 */
public class AppConfig {

    private static final String KEY_CONFIG = "app_config";
    private static String sJson;
    private static GlobalConfigModel sConfig;

    public static void setGlobalConfig(String json) {
        // The cache is left alone here, because the next getGlobalConfig sees the changed text and
        // parses it.
        SharePreferenceUtil.setParam(App.getApp(), KEY_CONFIG, json);
    }

    /**
     * The stored configuration, or null when none is stored.
     */
    public static synchronized GlobalConfigModel getGlobalConfig() {
        String json = (String) SharePreferenceUtil.getParam(App.getApp(), KEY_CONFIG, null);
        if (json == null) {
            return null;
        }
        // Example: with text A stored, the first call parses A, and later calls with A return the
        // same object, so a caller's changes to it last until new text is stored. If Gson throws
        // on bad JSON, sJson stays unchanged and the next call tries again.
        if (!json.equals(sJson)) {
            sConfig = new Gson().fromJson(json, GlobalConfigModel.class);
            sJson = json;
        }
        return sConfig;
    }

    private static GlobalConfigModel config() {
        GlobalConfigModel config = getGlobalConfig();
        // A fresh empty model each time, with every flag false and every string and list null.
        return config == null ? new GlobalConfigModel() : config;
    }

    public static String getExhId() {
        String id = config().exhibitionId;
        return id == null ? Constants.EXH_ID : id;
    }

    public static String getTitle() {
        return config().title;
    }

    public static boolean getIM() {
        return config().im;
    }

    public static boolean isInviteEnable() {
        return config().invite;
    }

    public static boolean isExportEnable() {
        return config().export;
    }

    public static boolean isNeedFaceVerify() {
        return config().faceVerify;
    }

    public static String getServiceName() {
        return config().serviceName;
    }

    public static String getServiceMobile() {
        return config().servicePhone;
    }

    public static List<MineFunctionModel> getMineFuncData() {
        return config().mineFunctions;
    }
}
