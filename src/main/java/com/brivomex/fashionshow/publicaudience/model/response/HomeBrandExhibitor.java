/*
 * A recommended exhibitor with actorId, actorName, bthCode, icon, imUserName and atrIntro. All
 * fields are private and have getters only, so nothing in this class changes them after they are
 * filled.
 */
package com.brivomex.fashionshow.publicaudience.model.response;

/**
 * 首页推荐展商
 */
public class HomeBrandExhibitor {

    private String actorId;
    private String actorName;
    private String bthCode;
    private String icon;
    private String imUserName;
    private String atrIntro;

    public String getActorId() {
        return actorId;
    }

    public String getActorName() {
        return actorName;
    }

    public String getBthCode() {
        return bthCode;
    }

    public String getIcon() {
        return icon;
    }

    public String getImUserName() {
        return imUserName;
    }

    public String getAtrIntro() {
        return atrIntro;
    }
}
