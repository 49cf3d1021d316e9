package com.brivomex.fashionshow.publicaudience.main.utils;

import android.text.TextUtils;

import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.config.model.GlobalConfigModel;
import com.brivomex.fashionshow.publicaudience.model.FuncEntity;

/**
 * Maps the configured main tabs to the app's modules.
 */
public class Mapper {

    public static boolean isIncludeExhibit() {
        return isIncludeModule(FuncEntity.CLASS_EXHIBIT_PAGE);
    }

    public static boolean isIncludeExhibitor() {
        return isIncludeModule(FuncEntity.CLASS_EXHIBITOR_PAGE);
    }

    private static boolean isIncludeModule(String module) {
        GlobalConfigModel config = AppConfig.getGlobalConfig();
        if (config == null || config.tabs == null) {
            return false;
        }
        for (GlobalConfigModel.Tab tab : config.tabs) {
            if (tab != null && TextUtils.equals(module, tab.module)) {
                return true;
            }
        }
        return false;
    }
}
