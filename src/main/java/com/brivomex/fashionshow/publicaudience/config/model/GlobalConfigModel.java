/*
 * Holds the configuration as parsed by a default Gson. Each field takes the JSON key of the same
 * name and keeps false or null when that key is absent.
 */
package com.brivomex.fashionshow.publicaudience.config.model;

import com.brivomex.fashionshow.publicaudience.entity.MainIndexFunc;

import java.util.List;

/**
 * The app configuration the server gives for the exhibition.
 */
public class GlobalConfigModel {

    public String exhibitionId;
    public String title;
    public boolean im;
    public boolean invite;
    public boolean export;
    public boolean faceVerify;
    public String serviceName;
    public String servicePhone;
    public Version version;
    public LanucherAdModel splashAd;
    /** 主界面Tab: module is HomePage, Exhibits, Exhibitor or Mine. */
    public List<Tab> tabs;
    public HomePage homePage;
    public List<MineFunctionModel> mineFunctions;

    /**
     * The version the server offers: a numeric code, its name, a description and a url.
     */
    public static class Version {
        public int code;
        public String name;
        public String desc;
        public String url;
    }

    public static class Tab {
        public String module;
        public String title;
    }

    public static class HomePage {
        public List<MainIndexFunc> inButtons;
    }
}
