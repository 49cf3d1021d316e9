/*
 * Answers, from the global config, whether a module has a main tab, and creates the page for a
 * module. isIncludeModule scans config.tabs for an equal module name, and a missing config or tab
 * list means false. createFragment returns a new page on every call, so callers must keep the
 * instance they get.
 */
package com.brivomex.fashionshow.publicaudience.main.utils;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.brivomex.fashionshow.publicaudience.config.AppConfig;
import com.brivomex.fashionshow.publicaudience.config.model.GlobalConfigModel;
import com.brivomex.fashionshow.publicaudience.exhibit.view.fragment.ExhibitFragment;
import com.brivomex.fashionshow.publicaudience.exhibitor.view.fragment.ExhibitorFragment;
import com.brivomex.fashionshow.publicaudience.index.view.IndexFragment;
import com.brivomex.fashionshow.publicaudience.mine.mine.view.MineFragment;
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

    /**
     * Null tabs are skipped. TextUtils.equals lets a null module match a tab whose module is also
     * null.
     */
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

    /**
     * The page of a main tab's module, or null for a module the app has no tab page for.
     */
    public static Fragment createFragment(String module) {
        // The constant is on the left, so a null module returns null instead of throwing.
        if (FuncEntity.CLASS_HOME_PAGE.equals(module)) {
            return new IndexFragment();
        } else if (FuncEntity.CLASS_EXHIBIT_PAGE.equals(module)) {
            return new ExhibitFragment();
        } else if (FuncEntity.CLASS_EXHIBITOR_PAGE.equals(module)) {
            return new ExhibitorFragment();
        } else if (FuncEntity.CLASS_MINE_PAGE.equals(module)) {
            return new MineFragment();
        }
        return null;
    }
}
