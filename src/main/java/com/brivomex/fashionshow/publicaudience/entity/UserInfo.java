package com.brivomex.fashionshow.publicaudience.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * The logged-in visitor as the server describes them; one row is stored.
 */
@Entity
public class UserInfo {

    @Id
    private String id;
    private String psjName;
    private String psjComName;
    private String psjTrade;
    private String psjType;
    private String psjRank;
    private String psjMobile;
    private String psjVisitorCard;
    private String psjCardUrl;
    private String headPortrait;
    private String faceIcon;
    private String completeness;
    private Boolean registered;
    private String auditStatus;
    private String imUserName;
    private String psjCountry;
    private String psjProvince;
    private String psjCity;

    @Generated
    public UserInfo(String id, String psjName, String psjComName, String psjTrade, String psjType, String psjRank, String psjMobile, String psjVisitorCard, String psjCardUrl, String headPortrait, String faceIcon, String completeness, Boolean registered, String auditStatus, String imUserName, String psjCountry, String psjProvince, String psjCity) {
        this.id = id;
        this.psjName = psjName;
        this.psjComName = psjComName;
        this.psjTrade = psjTrade;
        this.psjType = psjType;
        this.psjRank = psjRank;
        this.psjMobile = psjMobile;
        this.psjVisitorCard = psjVisitorCard;
        this.psjCardUrl = psjCardUrl;
        this.headPortrait = headPortrait;
        this.faceIcon = faceIcon;
        this.completeness = completeness;
        this.registered = registered;
        this.auditStatus = auditStatus;
        this.imUserName = imUserName;
        this.psjCountry = psjCountry;
        this.psjProvince = psjProvince;
        this.psjCity = psjCity;
    }

    @Generated
    public UserInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPsjName() {
        return psjName;
    }

    public void setPsjName(String psjName) {
        this.psjName = psjName;
    }

    public String getPsjComName() {
        return psjComName;
    }

    public void setPsjComName(String psjComName) {
        this.psjComName = psjComName;
    }

    public String getPsjTrade() {
        return psjTrade;
    }

    public void setPsjTrade(String psjTrade) {
        this.psjTrade = psjTrade;
    }

    public String getPsjType() {
        return psjType;
    }

    public void setPsjType(String psjType) {
        this.psjType = psjType;
    }

    public String getPsjRank() {
        return psjRank;
    }

    public void setPsjRank(String psjRank) {
        this.psjRank = psjRank;
    }

    public String getPsjMobile() {
        return psjMobile;
    }

    public void setPsjMobile(String psjMobile) {
        this.psjMobile = psjMobile;
    }

    public String getPsjVisitorCard() {
        return psjVisitorCard;
    }

    public void setPsjVisitorCard(String psjVisitorCard) {
        this.psjVisitorCard = psjVisitorCard;
    }

    public String getPsjCardUrl() {
        return psjCardUrl;
    }

    public void setPsjCardUrl(String psjCardUrl) {
        this.psjCardUrl = psjCardUrl;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public String getFaceIcon() {
        return faceIcon;
    }

    public void setFaceIcon(String faceIcon) {
        this.faceIcon = faceIcon;
    }

    public String getCompleteness() {
        return completeness;
    }

    public void setCompleteness(String completeness) {
        this.completeness = completeness;
    }

    public Boolean getRegistered() {
        return registered;
    }

    public void setRegistered(Boolean registered) {
        this.registered = registered;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getImUserName() {
        return imUserName;
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public String getPsjCountry() {
        return psjCountry;
    }

    public void setPsjCountry(String psjCountry) {
        this.psjCountry = psjCountry;
    }

    public String getPsjProvince() {
        return psjProvince;
    }

    public void setPsjProvince(String psjProvince) {
        this.psjProvince = psjProvince;
    }

    public String getPsjCity() {
        return psjCity;
    }

    public void setPsjCity(String psjCity) {
        this.psjCity = psjCity;
    }

    public boolean isRegistered() {
        return registered != null && registered;
    }

}
