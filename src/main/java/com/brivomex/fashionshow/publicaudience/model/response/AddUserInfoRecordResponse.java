/*
 * Holds a person added by scan, either a visitor or an exhibitor as told by showType, with the
 * name, logo and IM user name needed to show them.
 */
package com.brivomex.fashionshow.publicaudience.model.response;

import android.text.TextUtils;

/**
 * 扫码添加的好友：观众或展商
 */
public class AddUserInfoRecordResponse {

    public static final String SHOW_TYPE_VISITOR = "VISITOR";
    public static final String SHOW_TYPE_ACTOR = "ACTOR";

    private String id;
    private String name;
    private String showType;
    private String imUserName;
    private String logo;
    private String bthCode;
    private String atrIntro;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShowType() {
        return showType;
    }

    public String getImUserName() {
        return imUserName;
    }

    public String getLogo() {
        return logo;
    }

    public String getBthCode() {
        return bthCode;
    }

    public String getAtrIntro() {
        return atrIntro;
    }

    /**
     * TextUtils.equals is null-safe and case-sensitive, so a null showType, or "actor" in lower
     * case, makes both isActor and isVisitor false.
     */
    public boolean isActor() {
        return TextUtils.equals(SHOW_TYPE_ACTOR, showType);
    }

    public boolean isVisitor() {
        return TextUtils.equals(SHOW_TYPE_VISITOR, showType);
    }
}
